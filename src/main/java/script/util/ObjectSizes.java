/*
 * Estimates object memory from declared field types. shallowSize adds a fixed cost per instance
 * field of one class and caches the total per class, holding the ObjectSizes class lock. totalSize
 * adds a fixed header of 8 and walks up the superclass chain, reusing the cache for each ancestor.
 * Array contents are never counted.
 */
package script.util;

import android.util.ArrayMap;

import app.common.mls.engine.MlsEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

public class ObjectSizes {
    public static final Map<Class, Long> cache = new android.util.ArrayMap<>(20);

    /**
     * 不计入静态字段。
     */
    public static synchronized long shallowSize(Class cls) {
        final Long result = cache.get(cls);
        if (result != null) {
            return result;
        }

        long size = 0;
        try {
            for (java.lang.reflect.Field f : cls.getDeclaredFields()) {
                Class type = f.getType();
                // Static fields are skipped because they belong to the class, not to each
                // instance.
                if ((f.getModifiers() & Modifier.STATIC) == Modifier.STATIC) {
                    continue;
                }
                long sz;
                // Widths used: boolean and byte 1, char and short 2, int and float 4, long and
                // double 8.
                if (type.isPrimitive()) {
                    if (type == boolean.class || type == byte.class) {
                        sz = 1;
                    } else if (type == char.class || type == short.class) {
                        sz = 2;
                    } else if (type == int.class || type == float.class) {
                        sz = 4;
                    } else {
                        sz = 8;
                    }
                } else {
                    if (type.isArray()) {
                        // 数组引用按16字节计
                        size += 16;
                        // 数组数据无法在此计算
                        continue;
                    } else {
                        // 其他引用按12字节计
                        sz = 12;
                    }
                }
                // For example, fields of int, long and String sum to 4+8+12=24.
                size += sz;
            }
        } catch (Throwable any) {
            // In debug mode the failure is rethrown and nothing is cached. Otherwise 16 is added
            // to the partial sum, and that value is cached.
            if (MlsEnvironment.debug) {
                throw any;
            }
            size += 16;
        }
        cache.put(cls, size);
        return size;
    }

    /**
     * 包含所有父类的字段大小
     */
    public static long totalSize(Class cls) {
        // 这里算上了 oop
        long size = 8L + shallowSize(cls);
        // The walk includes every ancestor up to and including Object, then stops when
        // getSuperclass returns null.
        Class parent = cls.getSuperclass();
        while (parent != null) {
            size += shallowSize(parent);
            parent = parent.getSuperclass();
        }
        return size;
    }
}
