// Stand-in for the maker's GPU image pipeline (project.android.imageprocessing; imported as imaging.input.BufferInput):
// a source fed with frame bytes; keeps the latest frame (no texture upload without a GL context).
package project.android.imageprocessing.input;

public class BufferInput extends RotatableInput {
    public byte[] buffer;
    public int size;

    public synchronized void updateBuffer(byte[] data, int size) {
        int n = Math.min(size, data.length);
        if (buffer == null || buffer.length < n) {
            buffer = new byte[n];
        }
        System.arraycopy(data, 0, buffer, 0, n);
        this.size = n;
    }
}
