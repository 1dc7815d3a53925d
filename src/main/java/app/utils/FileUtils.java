/*
 * Copies files and extracts zip archives onto disk. unzip streams each entry in turn and checks it
 * before writing: an entry whose name contains a listed traversal fragment, or whose canonical
 * path falls outside the target folder, aborts the whole extraction with IllegalArgumentException,
 * and entries already extracted stay on disk. copyFile removes a partly written target when
 * copying fails.
 */
package app.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {
    /**
     * These are the substrings that make isSafeZipEntryName reject an entry name, matched anywhere
     * in the name.
     */
    public static final String[] UNSAFE_PATHS = new String[] {
            "../",
            "~/"
    };
    /**
     * 复制文件，失败时删除目标文件
     * @param sourceFile
     * @param targetFile
     * @throws IOException
     */
    public static void copyFile(File sourceFile, File targetFile) throws IOException{
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;

        try {
            inputStream = new BufferedInputStream(new FileInputStream(sourceFile), 4096);
            outputStream = new BufferedOutputStream(new FileOutputStream(targetFile),4096);

            byte[] buffer = new byte[4096];

            int read = -1;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }

            outputStream.flush();
        } catch (IOException e) {
            // Deleting before rethrowing leaves no truncated copy behind, and the caller still
            // receives the original IOException.
            if (targetFile.exists()) {
                targetFile.delete();
            }
            throw e;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Throwable e) {
            }
        }
    }
    /**
     * 解压zip文件
     * @param zipFileIn zip文件绝对路径
     * @param descDir 待解压文件存放文件夹
     * @param hideMedia 是否在解压目录中创建.nomedia文件
     */
    public static void unzip(String zipFileIn, String descDir, boolean hideMedia) throws Exception {
        FileInputStream fileInputStream = new FileInputStream(zipFileIn);
        ZipInputStream input = new ZipInputStream(new BufferedInputStream(fileInputStream));
        BufferedOutputStream output = null;
        ZipEntry zipEntry = null;
        File baseDir = new File(descDir, "");
        try {
            // getNextEntry positions the stream at the start of the next entry's data, so the read
            // loop below sees only that entry's bytes and gets -1 at its end.
            while ((zipEntry = input.getNextEntry()) != null) {
                byte[] b = new byte[4096];

                //解压的文件路径必须是指定的
                if (!isSafeZipEntryName(zipEntry.getName())) {
                    throw new IllegalArgumentException("unsecurity zipfile!");
                }

                File file = new File(descDir, zipEntry.getName());
                // This is the second gate, on the resolved path: the canonical form collapses '.'
                // and '..' segments and follows symbolic links before the comparison.
                if (!isInsideDir(baseDir, file)) {
                    throw new IllegalArgumentException("unsecurity zipfile!");
                }
                if (zipEntry.isDirectory()) {
                    if (!file.exists())
                        file.mkdirs();
                } else {
                    File parent = new File(file.getParent());
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }

                    // The marker goes into the parent of every extracted file, so each folder that
                    // receives a file gets one.
                    if (hideMedia) {
                        File mediaHideFile = new File(parent, ".nomedia");
                        if (!mediaHideFile.exists()) {
                            mediaHideFile.createNewFile();
                        }
                    }

                    try {
                        output = new BufferedOutputStream(new FileOutputStream(file), 4096);

                        int readLen = 0;
                        while ((readLen = input.read(b, 0, 4096)) != -1) {
                            output.write(b, 0, readLen);
                        }

                        output.flush();
                    } finally {
                        output.close();
                    }
                }
            }
        } finally {
            // Closing the ZipInputStream also closes the wrapped buffered and file streams.
            input.close();
        }
    }

    private static boolean isInsideDir(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        if (filePath.equals(basePath)) {
            return true;
        }
        // Appending the separator keeps sibling folders that share a prefix from matching: with
        // base /data/app, the path /data/app2/x is checked against /data/app/ and returns false,
        // while /data/app/x returns true.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.startsWith(prefix);
    }

    /**
     * 判断指定的zipEntry的名称是否安全
     * @param zipEntryName zip中entry的名称
     * @return true为安全 false为非安全，可能ZipSlip攻击
     */
    public static boolean isSafeZipEntryName(String zipEntryName) {
        // This is a plain substring test: 'a/../b' and '~/x' are rejected, while 'a..b/c' is
        // accepted.
        for (String path : UNSAFE_PATHS) {
            if (zipEntryName.contains(path)) {
                return false;
            }
        }
        return true;
    }
}
