// Stand-in for the maker's GL/vision helpers (com.core.glcore.util): file, asset and zip helpers.
package com.core.glcore.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtil {
    public static boolean exist(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /** Copies an asset to a file; false when the context is gone or the copy fails. */
    public static boolean copyAssertFileToSDcard(WeakReference<Context> contextRef, String assetPath, String destPath) {
        Context context = contextRef == null ? null : contextRef.get();
        if (context == null) {
            return false;
        }
        File dest = new File(destPath);
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        try (InputStream in = context.getAssets().open(assetPath); OutputStream out = new FileOutputStream(dest)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The text of an asset, or null when it can't be read. */
    public static String readStrFromAssert(Context context, String assetPath) {
        if (context == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }

    public static class ZipUtil {
        /** Unpacks the zip file into the folder; entries leaving the folder are skipped. */
        public static boolean decompress(String zipPath, String destDir) {
            File dir = new File(destDir);
            dir.mkdirs();
            try (ZipInputStream zip = new ZipInputStream(new java.io.FileInputStream(zipPath))) {
                String root = dir.getCanonicalPath() + File.separator;
                ZipEntry entry;
                while ((entry = zip.getNextEntry()) != null) {
                    File out = new File(dir, entry.getName());
                    if (!out.getCanonicalPath().startsWith(root)) {
                        continue;
                    }
                    if (entry.isDirectory()) {
                        out.mkdirs();
                    } else {
                        out.getParentFile().mkdirs();
                        try (OutputStream os = new FileOutputStream(out)) {
                            copy(zip, os);
                        }
                    }
                }
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }
}
