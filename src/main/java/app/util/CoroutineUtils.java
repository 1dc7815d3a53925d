package app.util;

import java.io.Closeable;
import java.util.Iterator;

import kotlin.io.CloseableKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/**
 * Kotlin standard-library helpers that Java code calls by one name.
 */
public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    /** Closes {@code closeable} (when not null); a failure on close is added to {@code cause} when there is one. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    /** A sequence over {@code iterator} that can be iterated only once. */
    public static <T> Sequence<T> asSequence(Iterator<? extends T> iterator) {
        return SequencesKt.asSequence(iterator);
    }
}
