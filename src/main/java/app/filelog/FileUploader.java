/*
 * Adapts the mmfile uploader interface to the shared LogWriter, turning any exception into a
 * logged failure so upload reports false instead of throwing.
 */
package app.filelog;

import com.mm.mmfile.IMMFileUploader;

import java.io.File;

public final class FileUploader implements IMMFileUploader {

    public static final FileUploader INSTANCE = new FileUploader();

    @Override
    public final boolean upload(File file) {
        boolean b;

        try {
            b = MULogGlobals.logWriter.upload(file);
        } catch (Exception e) {
            MULogGlobals.logException(e);
            b = false;
        }
        return b;
    }

}
