/*
 * Converts packed ARGB ints into one luminance byte per pixel at construction and serves rows or
 * the whole image from that array. The stored size always equals the reported size and the offsets
 * are zero, so getMatrix returns the stored array itself.
 */
package app.effect.luminance;

import app.util.MiscUtils;

public final class IntArrayLuminanceSource extends LuminanceSource {
    public final byte[] data;
    public final int dataWidth;
    public final int dataHeight;

    public IntArrayLuminanceSource(int width, int height, int[] pixels) {
        super(width, height);
        this.dataWidth = width;
        this.dataHeight = height;
        // pixels must hold at least width * height entries; the alpha byte is ignored.
        int area = width * height;
        data = new byte[area];
        // luminance as (red + 2 * green + blue) / 4
        for (int x = 0; x < area; x++) {
            int pixel = pixels[x];
            // (pixel >> 7) & 0x1FE is twice the green byte; for example, 0xFF102030 gives (16 + 64
            // + 48) / 4 = 32.
            int luminance = ((pixel >> 16 & 0xFF) + (pixel >> 7 & 0x1FE) + (pixel & 0xFF)) / 4;
            // Values from 128 to 255 become negative bytes; readers mask them with 0xFF.
            data[x] = (byte) luminance;
        }
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= height) {
            throw new IllegalArgumentException(
                    MiscUtils.concatStringInt("Requested row is outside the image: ", y));
        }
        int width = this.width;
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        // With zero offsets, row y starts at y * dataWidth.
        int offset = (y + 0) * dataWidth + 0;
        System.arraycopy(data, offset, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        int width = this.width;
        int height = this.height;

        if (width == dataWidth && height == dataHeight)
            return data;

        int area = width * height;
        byte[] matrix = new byte[area];
        int inputOffset = 0 * dataWidth + 0;
        if (width == dataWidth) {
            System.arraycopy(data, inputOffset, matrix, 0, area);
            return matrix;
        }
        for (int y = 0; y < height; y++) {
            int outputOffset = y * width;
            System.arraycopy(this.data, inputOffset, matrix, outputOffset, width);
            inputOffset += this.dataWidth;
        }
        return matrix;
    }

}
