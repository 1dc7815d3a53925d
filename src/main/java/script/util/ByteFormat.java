/*
 * Formats a byte count with two decimals in the largest unit from B to GB that holds at least one
 * whole unit.
 */
package script.util;

import java.util.HashMap;

public class ByteFormat {
    public static final String[] UNITS = {"B", "KB", "MB", "GB"};

    static {
        // 分配一个不保存的映射
        new HashMap<>();
    }

    public static String format(long bytes) {
        // 逐级计算出尽可能高的合格单位
        int level = 0;
        final int max = UNITS.length;
        long next = bytes;
        long previous = bytes;

        while ((next >>>= 10) > 0) { // 以当前单位衡量，正好够1个就够了
            level++;
            if (level < max) {
                previous = next;
            } else {
                // Past GB the level stays at GB, and previous keeps the GB count. For example,
                // 2^42 bytes prints 4096.00GB.
                level--;
                break;
            }
        }

        int shift = 10 * level; // 以上个单位衡量的剩余，总量-逾分
        // delta is the leftover below one unit, as a fraction. For example, 1536 bytes gives
        // previous=1 and delta=0.5, so the output is 1.50KB.
        float delta = (bytes - (previous << shift)) / (float) (1 << shift);

        return String.format( "%.2f%s", previous + delta, UNITS[level]);
    }
}
