// Stand-in for com.talvetra.mls.fun.lt.LTFile of the maker's MLN Lua engine: the script's File bridge; here only
// the root folder of the scripts' files.
package com.talvetra.mls.fun.lt;

import java.io.File;

public class LTFile {
    /** Root folder of the files scripts read and write; set by the host (the engine's file dir). */
    public static File root = new File(System.getProperty("java.io.tmpdir"), "lua");

    public static String rootPath() {
        if (!root.isDirectory()) {
            root.mkdirs();
        }
        return root.getAbsolutePath();
    }
}
