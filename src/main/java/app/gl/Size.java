/*
 * An immutable width and height pair, ordered by area but equal only when both sides match. Two
 * sizes with the same area therefore compare as 0 yet differ under equals.
 */
package app.gl;

import kotlin.jvm.internal.Intrinsics;

public final class Size implements Comparable {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override // java.lang.Comparable
    public int compareTo(Object other) {
        Size another = (Size) other;
        Intrinsics.checkNotNullParameter(another, "another");
        // The sign gives the order: 1920x1080 against 1280x720 is 2073600 minus 921600, which is
        // positive.
        return (this.width * this.height) - (another.width * another.height);
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (this == other) {
            return true;
        }
        return (other instanceof Size) && this.width == ((Size) other).width && this.height == ((Size) other).height;
    }

    @Override // java.lang.Object
    public int hashCode() {
        int width = this.width;
        // Swaps the 16-bit halves of width and XORs in height. For 1920x1080 that is 125829120 XOR
        // 1080, giving 125830200.
        return this.height ^ ((width << 16) | (width >>> 16));
    }

    @Override // java.lang.Object
    public String toString() {
        return String.valueOf(this.width) + "x" + this.height;
    }
}
