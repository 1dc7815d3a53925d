/*
 * Streams a zip archive out of the app's assets and writes each entry under a target directory,
 * creating folders as needed. When addNoMedia is true, it also places an empty .nomedia marker in
 * each folder that receives a file. Each entry name is passed to AppFiles.validatePath before its
 * File is built. If writing an entry fails, that entry's output is closed and the error
 * propagates. The zip stream is closed in finally on every path past opening.
 */
package app.offline;

import android.content.Context;

import com.galravan.mdlog.MDLog;

import app.base.AppFiles;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kotlin.jvm.internal.Intrinsics;

public final class ZipExtractor {

    public static final void unzip(Context context, String assetPath, String targetDir, boolean addNoMedia) throws IOException {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // A null path returns without creating or changing anything in the target directory.
        if (assetPath == null) {
            return;
        }
        // Opened before the try, so if the asset cannot be opened the exception propagates and
        // there is nothing to close.
        ZipInputStream inputStream = new ZipInputStream(context.getAssets().open(assetPath));
        try {
            BufferedOutputStream outputStream = null;
            ZipEntry zipEntry = null;
            while (true) {
                zipEntry = inputStream.getNextEntry();
                if (zipEntry == null) {
                    return;
                }
                // A fresh 4096-byte buffer per entry; each read asks for at most that many bytes.
                byte[] buffer = new byte[4096];
                String name = null;
                if (zipEntry != null) {
                    name = zipEntry.getName();
                }
                AppFiles.validatePath(name != null ? name : "");
                File file = new File(targetDir, name);
                if (zipEntry != null && zipEntry.isDirectory()) {
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                } else {
                    // Parent folders are made for file entries as well, because an archive may
                    // list a file without a separate entry for its directory.
                    File parentFile = new File(file.getParent());
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    if (addNoMedia) {
                        // An empty .nomedia file tells Android's media scanner to skip the folder.
                        File nomediaFile = new File(parentFile, ".nomedia");
                        if (!nomediaFile.exists()) {
                            nomediaFile.createNewFile();
                        }
                    }
                    try {
                        outputStream = new BufferedOutputStream(new FileOutputStream(file), 4096);
                        while (true) {
                            // On a ZipInputStream, -1 marks the end of the current entry, not of
                            // the archive, so this loop copies exactly one entry.
                            int readSize = inputStream.read(buffer, 0, 4096);
                            if (readSize == -1) {
                                break;
                            }
                            outputStream.write(buffer, 0, readSize);
                        }
                        outputStream.flush();
                    } catch (Throwable throwable) {
                        // close the last opened output before passing the failure on
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (Throwable closeError) {
                                MDLog.printErrStackTrace("ZIP", closeError);
                            }
                        }
                        // Rethrown after closing, so the error reaches the caller while the outer
                        // finally still closes the zip stream.
                        throw throwable;
                    }
                    // Success path: errors on close are only logged, so extraction continues with
                    // the next entry.
                    try {
                        outputStream.close();
                    } catch (Throwable closeError) {
                        MDLog.printErrStackTrace("ZIP", closeError);
                    }
                }
            }
        } finally {
            inputStream.close();
        }
    }
}
