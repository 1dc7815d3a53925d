/*
 * Resolves Lua module names to files under a fixed root directory. toPath turns a module name into
 * a relative .lua path. find checks that this path is a regular file under prfRoot and returns its
 * absolute path, or records a message that getError later returns. load returns null here, and
 * reset does nothing.
 */
package script.util;

import app.util.CoroutineUtils;
import app.util.MiscUtils;

import java.io.File;

public class FileScriptLoader implements ScriptLoader {
    public final String prfRoot;
    public String error;

    public FileScriptLoader(String prfRoot) {
        this.prfRoot = prfRoot;
    }

    // implements ScriptLoader
    @Override
    public byte[] load(String pathToLoad) {
        return null;
    }

    @Override
    public String find(String pathToLoad) {
        // Cleared first so a success after a failure leaves no stale message.
        error = null;
        File f = new File(prfRoot, pathToLoad);
        if (f.isFile()) {
            return f.getAbsolutePath();
        }
        error = MiscUtils.newBuilderOf("PRF: ").append(f.getAbsolutePath()).append("不是文件").toString();
        return null;
    }

    @Override
    public void reset(String filePath) {
    }

    @Override
    public String toPath(String f) {
        if (f.endsWith(".lua")) {
            f = MiscUtils.substringFrom(f, -4, 0);
        }
        // Names containing ".." skip the dot replacement and just get .lua appended.
        if (f.contains("..")) {
            return MiscUtils.concatTwo(f, ".lua");
        }
        return CoroutineUtils.replaceChars(f, '.', File.separatorChar) + ".lua";
    }

    @Override
    public String getError() {
        return error;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || FileScriptLoader.class != obj.getClass()) return false;
        FileScriptLoader other = (FileScriptLoader) obj;
        // Equality and hashCode depend only on prfRoot, so two loaders with the same root count as
        // the same key.
        return prfRoot.equals(other.prfRoot);
    }

    @Override
    public int hashCode() {
        return prfRoot.hashCode();
    }
}
