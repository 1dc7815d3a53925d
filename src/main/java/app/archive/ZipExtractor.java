/*
 * Unpacks a zip file from disk into a destination folder, creating the folder first if it is
 * missing. Entries are read through ZipFile in the archive's order. Each entry's output path must
 * resolve inside the folder's canonical path, or an IOException stops extraction. File entries are
 * copied through a 4096-byte buffer, and directory entries are created. Each entry's input stream
 * and the ZipFile itself reach CoroutineUtils.closeFinally on every path.
 */
package app.archive;

import app.util.CoroutineUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import kotlin.collections.CollectionsKt;

/**
 * ZIP解压缩工具类
 */
public final class ZipExtractor {

    /*
     * 解压zip文件
     * @param zipFilePath zip文件地址
     * @param destDirectory 压缩文件目的地等地
     * @throws IOException
     */
    public static final void unzip(File zipFilePath, String destDirectory) throws IOException {
        File destDir = new File(destDirectory);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }

        // The trailing separator keeps /data/out from also accepting /data/out2. Under /data/out,
        // an entry named a/../../x resolves to /data/x/ and fails the check below.
        String basePath = new File(destDirectory + File.separator).getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }

        ZipFile zip = new ZipFile(zipFilePath);
        Throwable zipError = null;
        try {
            Enumeration entries = zip.entries();
            // The Enumeration is turned into an iterator and then a sequence, which is looped over
            // once.
            Iterator iterator = CoroutineUtils.asSequence(CollectionsKt.iterator(entries)).iterator();

            while(iterator.hasNext()) {
                ZipEntry entry = (ZipEntry)iterator.next();
                // The input stream is opened before the path check, so a rejected entry's stream
                // also reaches closeFinally.
                InputStream input = zip.getInputStream(entry);
                Throwable inputError = null;

                try {
                    String outPath = destDirectory + File.separator + entry.getName();
                    // 解压目标必须位于目标文件夹之内
                    if (!(new File(outPath).getCanonicalPath() + File.separator).startsWith(basePath)) {
                        throw new IOException("zip entry outside of target directory: " + entry.getName());
                    }
                    // Parent folders are created here, so a file entry does not need an
                    // earlier directory entry for its folder.
                    if (!entry.isDirectory()) {
                        new File(outPath).getParentFile().mkdirs();
                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(outPath));
                        try {
                            byte[] areadBuffer = new byte[4096];

                            int ret;
                            while((ret = input.read(areadBuffer)) != -1) {
                                bos.write(areadBuffer, 0, ret);
                            }
                        } finally {
                            bos.close();
                        }
                    } else {
                        File desDir = new File(outPath);
                        // Unlike the file branch, mkdir creates only the last folder level of the
                        // entry path.
                        desDir.mkdir();
                    }
                } catch (Throwable e) {
                    inputError = e;
                    throw e;
                } finally {
                    CoroutineUtils.closeFinally(input, inputError);
                }
            }
        } catch (Throwable e) {
            zipError = e;
            throw e;
        } finally {
            CoroutineUtils.closeFinally(zip, zipError);
        }

    }
}
