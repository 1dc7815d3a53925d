/*
 * Declares a lookup from file name to File, plus a level setter.
 */
package app.media.voice.recorder;

import java.io.File;

public interface FileResolver {
    File resolveFile(String fileName) throws Exception;

    void setLevel(int level);
}
