/*
 * Holds an int bit set in which two bits, 0x100 and 0x1000, are switched on or off without
 * touching any other bit.
 */
package recorder.editor.flags;

public class ViewFlags {

    public int flags = 0x00000000;

    // 0x00000100
    public void setPrimaryFlag(boolean value) {
        if (value) {
            flags |= 0x100;
        } else {
            flags &= ~0x100;
        }
    }

    // 0x00001000
    public void setSecondaryFlag(boolean value) {
        if (value) {
            flags |= 0x1000;
        } else {
            flags &= ~0x1000;
        }
    }
}
