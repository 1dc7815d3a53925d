/*
 * A mutable pair of integer width and height.
 */
package player.scale;

public final class Size {
    public int width;
    public int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
