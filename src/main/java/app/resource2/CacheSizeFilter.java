/*
 * Tallies the total size and number of cache files while a directory listing is filtered, and
 * prunes the directory as it goes. Subdirectories are deleted outright, and regular files that
 * have expired are deleted and left out of the tally. The caller owns both counters and reads them
 * once the listing returns. The filter accepts only regular files that are not the .nomedia marker
 * and have not expired.
 */
package app.resource2;

import app.base.AppFiles;

import java.io.File;
import java.io.FileFilter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class CacheSizeFilter implements FileFilter {
    public final Ref.LongRef sizeCounter;
    public final Ref.IntRef fileCounter;

    @Override
    public final boolean accept(File file) {
        Intrinsics.checkExpressionValueIsNotNull(file, "it");
        // The .nomedia marker is a regular file but is neither counted nor accepted.
        boolean counted = file.isFile() && !Intrinsics.areEqual(".nomedia", file.getName());
        // Directories go to AppFiles.delete and are then rejected, since counted is false for
        // them.
        if (file.isDirectory()) {
            AppFiles.delete(file);
        } else if (counted) {
            // Example: with counters at 100 bytes and 2 files, a 50-byte file raises them to 150
            // and 3, and if it turns out to be expired they are put back to 100 and 2.
            long oldSize = this.sizeCounter.element;
            long length = file.length();
            Ref.LongRef sizeCounter = this.sizeCounter;
            sizeCounter.element = oldSize + length;
            Ref.IntRef fileCounter = this.fileCounter;
            int oldCount = fileCounter.element;
            fileCounter.element = oldCount + 1;
            // A file deleted here is taken back out of the count and the size, and rejected.
            if (ScreenshotCache.Companion.isExpired(file) && file.exists()) {
                file.delete();
                fileCounter.element = oldCount;
                sizeCounter.element = oldSize;
                return false;
            }
        }
        return counted;
    }

    public CacheSizeFilter(Ref.LongRef sizeCounter, Ref.IntRef fileCounter) {
        super();
        this.sizeCounter = sizeCounter;
        this.fileCounter = fileCounter;
    }
}
