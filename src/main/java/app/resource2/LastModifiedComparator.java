/*
 * Orders File values by modification time; any element that is not a File makes compare throw
 * ClassCastException.
 */
package app.resource2;

import app.util.CoroutineUtils;

import java.io.File;
import java.util.Comparator;

public final class LastModifiedComparator<T> implements Comparator<T> {
    // Newest file first.
    @Override
    public final int compare(T t, T t2) {
        return CoroutineUtils.compareValues(((File) t2).lastModified(), ((File) t).lastModified());
    }
}
