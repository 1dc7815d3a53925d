/*
 * Unpacks a zip stream into a folder. Entries are pulled one at a time through NextZipEntry, and
 * each entry name is checked against UNSAFE_PREFIXES and the folder's canonical path. Each entry
 * then becomes either a directory or a copied file, and every file entry also gets an empty
 * .nomedia file beside it. The zip stream reaches CoroutineUtils.closeFinally on every exit path,
 * together with any caught failure. copy is a separate, plain stream-to-stream loop.
 */
package app.archive;

import app.util.CoroutineUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kotlin.sequences.ConstrainedOnceSequence;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/**
 * zip流工具
 */
public final class StreamUtils {
    /**
     * Entry names starting with either prefix are refused before any path is built; other upward
     * references are left to the canonical path check.
     */
    public static final String[] UNSAFE_PREFIXES = {"../", "~/"};

    /*
     * 解压zip
     * @param path 解压到的文件夹
     * @param stream zip流
     * @throws Exception
     */
    public static final void extract(String path, InputStream stream) throws Exception {
        ZipInputStream zipInputStream;

        zipInputStream = new ZipInputStream(new BufferedInputStream(stream));
        Throwable error = null;
        try {
            NextZipEntry nextZipEntry = new NextZipEntry(zipInputStream);

            // The sequence calls NextZipEntry until it returns null, so iteration ends after the
            // last entry; ConstrainedOnceSequence makes a second iteration throw.
            Sequence entries = SequencesKt.generateSequence(nextZipEntry);
            Iterator iterator = (entries instanceof ConstrainedOnceSequence ? entries : new ConstrainedOnceSequence(entries)).iterator();


            while (iterator.hasNext()) {
                ZipEntry entry = (ZipEntry) iterator.next();
                String name = entry.getName();

                int prefixCount = UNSAFE_PREFIXES.length;
                int index = 0;

                boolean safe;
                while (true) {
                    if (index >= prefixCount) {
                        safe = true;
                        break;
                    }

                    String prefix = UNSAFE_PREFIXES[index];
                    ++index;
                    if (name.startsWith(prefix)) {
                        safe = false;
                        break;
                    }
                }

                if (!safe) {
                    throw new IllegalArgumentException("unsecurity zipfile!".toString());
                }


                File descFile = new File(path, name);

                // 解压目标必须位于目标文件夹之内
                String basePath = new File(path, "").getCanonicalPath();
                // The trailing separator stops a sibling folder such as /data/out2 from matching a
                // base of /data/out.
                if (!basePath.endsWith(File.separator)) {
                    basePath = basePath + File.separator;
                }
                // The target also gets a separator, so an entry that resolves to the base folder
                // itself still passes. With base /data/out, a/../b.txt gives /data/out/b.txt/ and
                // passes, while b/../../x gives /data/x/ and throws.
                if (!(descFile.getCanonicalPath() + File.separator).startsWith(basePath)) {
                    throw new IllegalArgumentException("unsecurity zipfile!");
                }


                if (entry.isDirectory()) {
                    if (!descFile.exists()) {
                        descFile.mkdirs();
                    }
                } else {

                    File parentFile = new File(descFile.getParent());
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }


                    // An empty .nomedia file is created in the parent folder of each file entry;
                    // an existing one is left as is.
                    File file = new File(parentFile, ".nomedia");
                    if (!file.exists()) {
                        file.createNewFile();
                    }


                    byte[] BUFFER = new byte[8192];
                    int BUFFER_SIZE = 8192;

                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(descFile), BUFFER_SIZE);
                    try {
                        int len = 0;
                        // read returns -1 at the end of the current entry, not the end of the
                        // archive, so only this entry's bytes reach the file.
                        while ((len = zipInputStream.read(BUFFER, 0, BUFFER.length)) != -1) {
                            bos.write(BUFFER, 0, len);
                        }
                        bos.flush();
                    } finally {
                        bos.close();
                    }

                    zipInputStream.closeEntry();
                }
            }


        } catch (Throwable e) {
            error = e;
            // The failure is recorded before rethrowing so closeFinally receives it.
            throw e;
        } finally {
            CoroutineUtils.closeFinally(zipInputStream, error);
        }

    }

    /** Copies the rest of input into output; neither is closed. */
    public static void copy(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // Only the n bytes each read returned are written, so a short final read copies no stale
        // buffer bytes.
        while ((n = input.read(buffer)) != -1) {
            output.write(buffer, 0, n);
        }
    }
}
