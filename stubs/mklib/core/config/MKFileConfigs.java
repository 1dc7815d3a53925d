// Stand-in for the MK web SDK's file locations (mklib): the storage root and the kit's home, album and temp folders.
package mklib.core.config;

import java.io.File;

public final class MKFileConfigs {
    public static volatile String sdcardPath;
    public static volatile File rootFile;
    public static volatile String homeDir;
    public static volatile String imageDir;
    public static volatile String tempDir;

    private MKFileConfigs() {
    }
}
