/*
 * Turns a grayscale LuminanceSource into a black/white BitMatrix and caches it both here and in
 * the BinarizerCache that the wrapper must be. Images at least 40 pixels on each side get a
 * threshold per 8x8 block, the mean of the surrounding 5x5 block values. Smaller images get one
 * global threshold, set in the valley between the two main peaks of a histogram indexed by pixel
 * >> 3 and sampled from the middle of the image. The global path throws DecodeException when the
 * two peaks are too close to split.
 */
package app.effect.luminance;

import app.effect.luminance.common.BinarizerCache;
import com.google.zxing.common.BitMatrix;

public final class HybridBinarizer {
    public final ImageSourceWrapper source;
    /**
     * Once set, getBlackMatrix returns it without reading the source again.
     */
    public BitMatrix matrix;

    public HybridBinarizer(ImageSourceWrapper source) {
        this.source = source;
    }

    public BitMatrix getBlackMatrix()
            throws DecodeException {
        if (matrix == null) {
            ImageSourceWrapper wrapper = this.source;

            // Any wrapper that is not a BinarizerCache fails this cast with ClassCastException.
            BinarizerCache binarizer = (BinarizerCache) wrapper;
            BitMatrix matrix = binarizer.matrix;
            // The cached matrix on the wrapper is shared by every binarizer over it, so only the
            // first one computes it.
            if (matrix == null) {
                LuminanceSource matrixSource = binarizer.source;

                int width = matrixSource.width;
                int height = matrixSource.height;
                // 40 pixels give at least 5 blocks per side, which the 5x5 window below needs; for
                // example, width 40 gives 5 block columns.
                if (width >= 40 && height >= 40) {
                    // local thresholds from 8x8 blocks
                    byte[] image = matrixSource.getMatrix();
                    // Rounds up; for example, width 45 gives 5 full blocks plus one, so 6 block
                    // columns.
                    int subWidth = width >> 3;
                    if ((width & 7) != 0) subWidth++;
                    int subHeight = height >> 3;
                    if ((height & 7) != 0) subHeight++;
                    int[][] blackPoints = new int[subHeight][subWidth];
                    for (int i = 0; i < subHeight; i++) {
                        int top1 = i << 3;
                        // The last block is shifted back to end at the edge and overlaps its
                        // neighbour; for example, with height 45, block row 5 starts at 37, not
                        // 40.
                        if (top1 > (height - 8)) top1 = height - 8;
                        for (int j = 0; j < subWidth; j++) {
                            int left1 = j << 3;
                            if (left1 > (width - 8)) left1 = width - 8;
                            int pixelOffset = top1 * width + left1;
                            int sum = 0;
                            int min = 255;
                            int max = 0;
                            for (int y = 0; y < 8; y++, pixelOffset += width) {
                                for (int x = 0; x < 8; x++) {
                                    int pixel = image[pixelOffset + x] & 0xFF;
                                    sum += pixel;
                                    if (pixel < min) min = pixel;
                                    if (pixel > max) max = pixel;
                                }
                                // once the block has enough contrast only the sum of the remaining rows is needed
                                if ((max - min) > 24) for (y++, pixelOffset += width; y < 8; y++, pixelOffset += width) {
                                    for (int x = 0; x < 8; x++) sum += (image[pixelOffset + x] & 0xFF);
                                }
                            }
                            // sum >> 6 divides by the 64 pixels of a block.
                            int average = sum >> 6;
                            // Low-contrast block: min / 2, raised to (up + 2 * left + up-left) / 4
                            // of the neighbours when min is below that; for example, neighbours
                            // 80, 60, 40 give 60, so min 50 yields 60 instead of 25.
                            if ((max - min) <= 24) {
                                average = min / 2;
                                if ((i > 0) && (j > 0)) {
                                    int bias = (blackPoints[(i - 1)][j] + 2 * blackPoints[i][(j - 1)] + blackPoints[(i - 1)][(j - 1)]) / 4;
                                    if (min < bias) average = bias;
                                }
                            }
                            blackPoints[i][j] = average;
                        }
                    }
                    matrix = new BitMatrix(width, height);
                    for (int i = 0; i < subHeight; i++) {
                        int top1 = i << 3;
                        if (top1 > (height - 8)) top1 = height - 8;
                        // Clamps the window centre to [2, subHeight - 3] so the window stays on
                        // the grid; for example, with 6 block rows, rows 0-2 use centre 2 and rows
                        // 3-5 use centre 3.
                        int top0 = subHeight - 3;
                        if (i < 2) top0 = 2;
                        else top0 = Math.min(i, top0);
                        for (int j = 0; j < subWidth; j++) {
                            int left1 = j << 3;
                            if (left1 > (width - 8)) left1 = width - 8;
                            int left0 = subWidth - 3;
                            if (j < 2) left0 = 2;
                            else left0 = Math.min(j, left0);
                            int sum = 0;
                            for (int y = -2; y <= 2; y++) {
                                int[] blackRow = blackPoints[(top0 + y)];
                                sum += blackRow[(left0 - 2)] + blackRow[(left0 - 1)] + blackRow[left0] + blackRow[(left0 + 1)] + blackRow[(left0 + 2)];
                            }
                            // Mean of the 25 block values; pixels at or below it become black.
                            int average = sum / 25;
                            int offset = top1 * width + left1;
                            for (int y = 0; y < 8; y++) {
                                for (int x = 0; x < 8; x++) {
                                    if ((image[(offset + x)] & 0xFF) <= average)
                                        matrix.set(left1 + x, top1 + y);
                                }
                                offset += width;
                            }
                        }
                    }
                } else {
                    // small images: one global threshold from a luminance histogram
                    matrix = new BitMatrix(width, height);
                    binarizer.setWidth(width);
                    int[] buckets = binarizer.buckets;
                    // Samples the rows at 1/5 to 4/5 of the height over the middle three fifths of
                    // the width; for example, a 30x30 image uses rows 6, 12, 18 and 24 and columns
                    // 6 to 23.
                    for (int y = 1; y < 5; y++) {
                        int row = height * y / 5;
                        byte[] localRow = matrixSource.getRow(row, binarizer.row);
                        int right = width * 4 / 5;
                        for (int x = width / 5; x < right; x++) {
                            int pixel = localRow[x] & 0xFF;
                            // Each bucket covers 8 luminance levels; for example, 200 goes to
                            // bucket 25.
                            buckets[(pixel >> 3)] += 1;
                        }
                    }
                    int numBuckets = buckets.length;
                    int firstPeakSize = 0;
                    int maxBucketCount = 0;
                    int firstPeak = 0;
                    // firstPeak and maxBucketCount track the same maximum; on a tie the lowest
                    // bucket is kept.
                    for (int x = 0; x < numBuckets; x++) {
                        if (buckets[x] > firstPeakSize) {
                            firstPeakSize = buckets[x];
                            firstPeak = x;
                        }
                        if (buckets[x] > maxBucketCount) maxBucketCount = buckets[x];
                    }
                    int secondPeak = 0;
                    int secondPeakScore = 0;
                    for (int x = 0; x < numBuckets; x++) {
                        int distanceToBiggest = x - firstPeak;
                        // Squared distance favours a peak away from the first; for example, 10
                        // pixels at distance 4 score 160 and beat 100 pixels at distance 1.
                        int score = buckets[x] * distanceToBiggest * distanceToBiggest;
                        if (score > secondPeakScore) {
                            secondPeak = x;
                            secondPeakScore = score;
                        }
                    }
                    if (firstPeak > secondPeak) {
                        int temp = firstPeak;
                        firstPeak = secondPeak;
                        secondPeak = temp;
                    }
                    // Peaks this close leave too little contrast to split the image.
                    if ((secondPeak - firstPeak) <= numBuckets / 16)
                        throw DecodeException.getInstance();
                    int bestValley = secondPeak - 1;
                    int bestValleyScore = -1;
                    for (int x = secondPeak - 1; x > firstPeak; x--) {
                        int fromFirst = x - firstPeak;
                        // The score grows with the squared distance from the first peak, the
                        // distance to the second, and how far the bucket sits below the tallest
                        // one.
                        int score = fromFirst * fromFirst * (secondPeak - x) * (maxBucketCount - buckets[x]);
                        if (score > bestValleyScore) {
                            bestValleyScore = score;
                            bestValley = x;
                        }
                    }
                    // Converts back to luminance; for example, bucket 12 gives 96, and only pixels
                    // strictly below it become black.
                    int threshold = bestValley << 3;
                    byte[] arrayOfByte1 = matrixSource.getMatrix();
                    for (int y = 0; y < height; y++) {
                        int offset = y * width;
                        for (int x = 0; x < width; x++) {
                            int pixel2 = arrayOfByte1[(offset + x)] & 0xFF;
                            if (pixel2 < threshold) matrix.set(x, y);
                        }
                    }
                }
                binarizer.matrix = matrix;
            }
            this.matrix = matrix;
        }
        return this.matrix;
    }

    @Override
    public String toString() {
        // A failed binarization prints as an empty string.
        try {
            return this.getBlackMatrix().toString();
        } catch (DecodeException e) {
        }
        return "";
    }
}
