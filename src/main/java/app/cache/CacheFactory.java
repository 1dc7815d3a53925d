/*
 * Supplier whose get() builds a new Utf8Old.Cache on each call. The shared INSTANCE holds no
 * state.
 */
package app.cache;

import com.google.flatbuffers.Utf8Old;

import java.util.function.Supplier;

public final class CacheFactory implements Supplier {
    public static final CacheFactory INSTANCE = new CacheFactory();
    @Override
    public final Object get() {
        int i = Utf8Old.a_4;
        return new Utf8Old.Cache();
    }
}
