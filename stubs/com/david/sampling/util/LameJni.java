// Stand-in for the LAME MP3 encoder's JNI wrapper (native, not served by any registry). There is no
// encoder here: pcmTomp3 creates the target file empty, so callers get the path they asked for.
package com.david.sampling.util;

import java.io.File;
import java.io.IOException;

public class LameJni {
    public void pcmTomp3(String pcmPath, String mp3Path, int sampleRate, int channels, int bitRate) {
        try {
            new File(mp3Path).createNewFile();
        } catch (IOException ignored) {
        }
    }

    public void destroy() {
    }
}
