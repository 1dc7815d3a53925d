/*
 * Base for grayscale images read as one unsigned byte per pixel, either row by row through getRow
 * or all at once through getMatrix. toString draws the image as text, mapping four luminance bands
 * to '#', '+', '.' and ' ' from dark to light.
 */
package app.effect.luminance;

public abstract class LuminanceSource {
    public final int width;
    public final int height;

    public LuminanceSource(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * The subclasses here reuse row when it is at least width long and throw
     * IllegalArgumentException for y outside [0, height).
     */
    public abstract byte[] getRow(int y, byte[] row);

    public abstract byte[] getMatrix();

    @Override
    public final String toString() {
        byte[] row = new byte[this.width];
        StringBuilder result = new StringBuilder(this.height * (this.width + 1));
        for (int y = 0; y < this.height; y++) {
            // getRow may return a new array, so row is reassigned each time; for example,
            // luminance 100 prints '+'.
            row = getRow(y, row);
            for (int x = 0; x < this.width; x++) {
                int luminance = row[x] & 0xFF;
                char c;
                if (luminance < 64) {
                    c = '#';
                } else {
                    if (luminance < 128) {
                        c = '+';
                    } else {
                        if (luminance < 192) {
                            c = '.';
                        } else {
                            c = ' ';
                        }
                    }
                }
                result.append(c);
            }
            result.append('\n');
        }
        return result.toString();
    }
}
