/*
 * Holds parallel int keys and long values, where size counts the live entries from index 0; both
 * arrays start with ten slots.
 */
package app.mls.util;

public class SparseLongArray implements Cloneable {

    public long[] values = new long[10];
    public int[] keys = new int[10];
    public int size = 0;

    @Override
    public Object clone() throws CloneNotSupportedException {
        SparseLongArray clone = null;
        try {
            clone = (SparseLongArray) super.clone();
            // Copies both arrays so that the clone and the original don't share storage for later
            // writes.
            clone.keys = this.keys.clone();
            clone.values = this.values.clone();
        } catch (CloneNotSupportedException e) {

        }
        return clone;
    }

    @Override
    public String toString() {
        if (size <= 0) {
            return "{}";
        }
        // Renders as {k=v, k=v}, reserving 28 chars per entry.
        StringBuilder buffer = new StringBuilder(size * 28);
        buffer.append('{');
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            buffer.append(keys[i]);
            buffer.append('=');
            buffer.append(values[i]);
        }
        buffer.append('}');
        return buffer.toString();
    }
}
