/*
 * Wraps a single-element int array, starting at zero, as a mutable holder.
 */
package app.buffer;

public class IntArrayHolder {
    public int[] values;

    public IntArrayHolder() {
        int[] array = new int[1];
        this.values = array;
        array[0] = 0;
    }
}
