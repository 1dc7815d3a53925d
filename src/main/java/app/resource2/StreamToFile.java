/*
 * Copies an HTTP response body into a file, creating missing parent directories and replacing any
 * file already there. A null body leaves the target untouched.
 */
package app.resource2;

import com.galravan.mdlog.MDLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public final class StreamToFile {
    public static final void writeStreamToFile(File src, ResponseBody pack) {
        if (pack != null) {
            File parentFile = src.getParentFile();
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs();
            }
            // The old file is removed before copying, so if the copy fails part way the target
            // holds a partial file rather than its old contents.
            if (src.exists()) {
                src.delete();
            }
            // Copies in 2048-byte chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[2048];
            FileOutputStream fos = null;
            InputStream input = null;
            try {
                input = pack.byteStream();
                fos = new FileOutputStream(src);
                while (true) {
                    int length = input.read(buffer);
                    if (length == -1) {
                        break;
                    }
                    fos.write(buffer, 0, length);
                }
                fos.flush();
            } catch (Throwable th) {
                MDLog.printErrStackTrace("MKResponseHelper", th);
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        MDLog.printErrStackTrace("MOMOHttp", e);
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        MDLog.printErrStackTrace("MOMOHttp", e);
                    }
                }
            }
        }
    }
}
