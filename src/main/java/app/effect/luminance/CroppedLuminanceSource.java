/*
 * Luminance view of a rectangle inside a larger row-major image of one byte per pixel, read
 * without copying the whole image. getRow and getMatrix offset their reads by top * dataWidth +
 * left, and getMatrix returns the backing array itself when the crop covers the whole image. With
 * the mirror flag, the constructor reverses each row of the crop in place, changing the caller's
 * array.
 */
package app.effect.luminance;

import app.util.MiscUtils;

public final class CroppedLuminanceSource extends LuminanceSource {
    public final byte[] data;
    public final int dataWidth;
    public final int dataHeight;
    private final int left;
    private final int top;

    public CroppedLuminanceSource(byte[] binarizer, int binarizer_width, int dataHeight,
                                  int left, int top, int width, int height, boolean buckets) {
        super(width, height);
        // Only the right and bottom edges are checked; for example, left 10 with width 100 in a
        // 100-wide image fails because 110 > 100.
        if ((left + width) > binarizer_width || (top + height) > dataHeight)
            throw new IllegalArgumentException("Crop rectangle does not fit within image data.");

        this.data = binarizer;
        this.dataWidth = binarizer_width;
        this.dataHeight = dataHeight;
        this.left = left;
        this.top = top;
        // mirror each row of the crop horizontally
        if (buckets) {
            // After the field is stored, the parameter left is reused as the midpoint of each row;
            // for example, with j = 0 and width 6 the swaps are 0-5, 1-4 and 2-3.
            int offset = top * binarizer_width + left;
            int y = 0;
            int j = offset;
            while (y < height) {
                left = j + width / 2;
                int x = j;
                int x1 = j + width - 1;
                while (x < left) {
                    byte temp = binarizer[x];
                    binarizer[x] = binarizer[x1];
                    binarizer[x1] = temp;
                    x1--;
                    x++;
                }
                y++;
                j += this.dataWidth;
            }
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
        // Row y of the crop starts at (y + top) * dataWidth + left; a row passed in that is at
        // least width long is reused.
        int offset = (y + top) * dataWidth + left;
        System.arraycopy(data, offset, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        int width = this.width;
        int height = this.height;

        // The backing array itself is returned here, so writes to the result change this source.
        if (width == dataWidth && height == dataHeight)
            return data;

        int area = width * height;
        byte[] matrix = new byte[area];
        int inputOffset = top * dataWidth + left;
        // A crop spanning full rows is contiguous, so one copy suffices.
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
