/*
 * Reads a whole file into a String, returning an empty string when the file does not exist and
 * rethrowing read errors after printing them.
 */
package app.io;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.ixlato.util.LuaUtils;

public class FileUtils {
    public static String readFileToString(File file) throws IOException {
        if (!file.exists()) {
            return "";
        }

        BufferedInputStream input = null;
        ByteArrayOutputStream output = null;
        try {
            input = new BufferedInputStream(new FileInputStream(file));
            output = new ByteArrayOutputStream();
            int n;
            byte[] buffer = new byte[1024 << 2];
            // Copies in 4096-byte chunks (1024 << 2) until read returns -1 at end of stream.
            while (-1 != (n = input.read(buffer))) {
                output.write(buffer, 0, n);
            }
            // The bytes are decoded with the platform default charset.
            return (new String(output.toByteArray()));
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            LuaUtils.closeAll(input, output);
        }

    }
}
