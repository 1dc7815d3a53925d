/*
 * Keeps one static, process-wide map from long keys to stack-trace arrays.
 */
package app.db.sql;

import android.util.LongSparseArray;

public class StackTraceStore {
    public static LongSparseArray<StackTraceElement[]> traces = new LongSparseArray<StackTraceElement[]>();
}
