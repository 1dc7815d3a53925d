// Stand-in for the MK web SDK's log uploader (mklib): nothing goes to the network, so each upload and payload is kept
// here and reported as not delivered.
package mklib.core.config;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.filelog.LogUploader;

public class MKLogUploader implements LogUploader {
    public final MKInitConfig config;
    /** Urls of the files and payloads handed over, in order. */
    public final List<String> pending = Collections.synchronizedList(new ArrayList<>());

    public MKLogUploader(MKInitConfig config) {
        this.config = config;
    }

    @Override
    public boolean uploadFile(String url, Map<String, String> headers, File file) {
        pending.add(url);
        return false;
    }

    @Override
    public String sendPayload(String url, Map<String, String> headers, byte[] content) {
        pending.add(url);
        return null;
    }
}
