package app.effect.luminance.common;

import com.google.zxing.common.BitMatrix;

import java.util.Arrays;

import app.effect.luminance.ImageSourceWrapper;
import app.effect.luminance.LuminanceSource;

/**
 * What HybridBinarizer keeps for one source: the black matrix once computed, and the row buffer and
 * 32 luminance buckets (8 levels each) of the histogram pass.
 */
public class BinarizerCache extends ImageSourceWrapper {
    public BitMatrix matrix;
    public byte[] row = new byte[0];
    public final int[] buckets = new int[32];

    public BinarizerCache(LuminanceSource source) {
        super(source);
    }

    /** Makes the row buffer hold width pixels and empties the buckets. */
    public void setWidth(int width) {
        if (row.length < width) {
            row = new byte[width];
        }
        Arrays.fill(buckets, 0);
    }
}
