package app.util.io;

import app.archive.StreamUtils;
import app.archive.ZipExtractor;
import app.base.AppFiles;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The file operations of the camera, face and resource code: text in and out, stream copy, and
 * unzip into a folder.
 */
public final class FileIoUtil {

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    public static boolean isReadable(File file) {
        return exists(file) && file.isFile() && file.canRead();
    }

    public static String readText(File file) throws IOException {
        return AppFiles.readText(file);
    }

    public static void writeText(File file, String text) throws IOException {
        AppFiles.writeBytes(text.getBytes(StandardCharsets.UTF_8), file);
    }

    public static boolean deleteFile(File file) {
        return AppFiles.delete(file);
    }

    /** Copies the stream into target and closes it. */
    public static void copyStream(InputStream input, File target) throws IOException {
        target.getParentFile().mkdirs();
        try (InputStream in = input; OutputStream out = new FileOutputStream(target)) {
            StreamUtils.copy(in, out);
        }
    }

    /** Unpacks the zip into dir; deleteZip removes the zip once it is unpacked. */
    public static void unzip(String zip, String dir, boolean deleteZip) throws IOException {
        ZipExtractor.unzip(new File(zip), dir);
        if (deleteZip) {
            new File(zip).delete();
        }
    }
}
