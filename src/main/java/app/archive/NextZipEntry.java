/*
 * Wraps a ZipInputStream as a no-argument Kotlin function that returns the next entry on each
 * call, or null once getNextEntry finds no more entries.
 */
package app.archive;

import java.util.zip.ZipInputStream;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 获取下一个zip入口
 */
public final class NextZipEntry extends Lambda implements Function0 {
    public final ZipInputStream stream;

    public NextZipEntry(ZipInputStream stream) {
        super(0);
        this.stream = stream;
    }

    @Override
    public Object invoke() {
        try {
            return stream.getNextEntry();
        } catch (Throwable e) {
            // Rethrows the original exception, such as an IOException, unchanged, because invoke
            // cannot declare checked exceptions.
            throw sneakyThrow(e);
        }
    }

    // 不声明受检异常，原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
