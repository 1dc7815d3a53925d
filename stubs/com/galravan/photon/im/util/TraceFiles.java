// Stand-in for the Photon IM SDK's trace-file lister (util.TraceFiles): the trace files in a folder
// whose names start with the given prefix, oldest first, at most max of them.
package com.galravan.photon.im.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public final class TraceFiles {
    private TraceFiles() {
    }

    public static List<File> listFiles(String path, String prefix, int max) {
        List<File> result = new ArrayList<>();
        if (path == null) {
            return result;
        }
        File[] files = new File(path).listFiles();
        if (files == null) {
            return result;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File file : files) {
            if (result.size() >= max) {
                break;
            }
            if (file.isFile() && (prefix == null || file.getName().startsWith(prefix))) {
                result.add(file);
            }
        }
        return result;
    }
}
