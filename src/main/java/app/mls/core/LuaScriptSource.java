/*
 * Classifies a script location string and derives the names used to load it. The constructor
 * parses the string with KeyValueList and sets at most one location bit (network, asset or
 * absolute, tested in that order). It adds suffix bits for .lua and .luab, then splits out
 * fileName and baseName. getResolvedPath uses the location bits to return a relative asset path,
 * an absolute filesystem path, or the full path unchanged. Equality and hashing use only the
 * original path string.
 */
package app.mls.core;

import android.text.TextUtils;
import android.webkit.URLUtil;

import java.io.File;

import app.ixlato.util.LuaUtils;
import app.base.util.FileUtil;

public class LuaScriptSource {
    /**
     * Bit values combined in flags: one location bit plus suffix bits.
     */
    public final static byte TYPE_LUA = 1;
    public final static byte TYPE_LUAB = 2;
    public final static byte TYPE_NETWORK = 4;
    public final static byte TYPE_ASSET = 8;
    public final static byte TYPE_ABSOLUTE = 16;
    public String path;
    public String fullPath;
    public String baseName;
    public String fileName;
    public KeyValueList parsedUri;
    public boolean cacheable;
    public byte flags = 0;

    public LuaScriptSource(String path, boolean cacheable) {
        flags = 0;
        this.path = path;
        parsedUri = new KeyValueList(path);
        fullPath = parsedUri.path;
        if (URLUtil.isNetworkUrl(fullPath)) {
            flags |= TYPE_NETWORK;
        } else if (isAssetPath()) {
            flags |= TYPE_ASSET;
        } else if (isLocalPath()) {
            flags |= TYPE_ABSOLUTE;
        }

        if (FileUtil.endsWith(fullPath, ".lua")) {
            flags |= TYPE_LUA;
        }
        if (FileUtil.endsWith(fullPath, ".luab")) {
            flags |= TYPE_LUAB;
        }

        // abc.123.lua -> abc.123.lua
        int lastSlashPosition = fullPath.lastIndexOf('/');
        if (lastSlashPosition >= 0) {
            fileName = fullPath.substring((lastSlashPosition + 1));
        } else {
            fileName = fullPath;
        }
        //abc.123.lua -> base abc.123, suffix lua
        int lastDotPosition = fileName.lastIndexOf('.');
        // A name without a dot keeps the whole name as baseName.
        if (lastDotPosition < 0) {
            baseName = fileName;
        } else {
            String suffix = fileName.substring((lastDotPosition + 1));
            baseName = fileName.substring(0, lastDotPosition);
        }
        this.cacheable = cacheable;
    }

    /**
     * try get relative asset path
     */
    public String getRelativeAssetPath() {
        if (!fullPath.startsWith("file://android_asset/")) {
            return fullPath;
        }

        return fullPath.substring(21);
    }

    public String getEntryFile() {
        String entryFile = parsedUri.get("entryFile");
        // Falls back to baseName plus ".lua"; for example, "x/main.luab" gives "main.lua".
        if (TextUtils.isEmpty(entryFile)) {
            StringBuilder sb = new StringBuilder();
            return sb.append(baseName).append(".lua").toString();
        } else {
            return entryFile;
        }
    }

    public String getAbsolutePath() {
        String path = fullPath;
        if (LuaUtils.isFileUrl(path)) {
            // handle file:///xxx.lua
            path = LuaUtils.getCachePath(path);
        }

        // Only a path starting with '/' is returned, including one mapped through getCachePath;
        // anything else gives null.
        if (path.startsWith("/")) {
            return path;
        }


        return null;
    }

    /**
     * @return resolved path
     * relative path for asset files
     * absolute path for local files
     * full path for network file
     */
    public String getResolvedPath() {
        if (hasAssetFlag()) {
            return getRelativeAssetPath();
        } else if (hasAbsoluteFlag()) {
            return getAbsolutePath();
        }

        return fullPath;
    }

    public final boolean hasAssetFlag() {
        return (flags & TYPE_ASSET) == TYPE_ASSET;
    }

    public boolean hasNetworkFlag() {
        return (flags & TYPE_NETWORK) == TYPE_NETWORK;
    }

    public final boolean hasAbsoluteFlag() {
        return (flags & TYPE_ABSOLUTE) == TYPE_ABSOLUTE;
    }

    @Override
    public String toString() {
        return path;
    }

    public boolean isLocalPath() {
        if (!hasNetworkFlag() && !hasAssetFlag()) {
            if (hasAbsoluteFlag()) {
                return true;
            } else {
                String resolvedPath = getAbsolutePath();

                // A null or empty resolved path is not local; a path to a missing file also ends
                // in false.
                if (TextUtils.isEmpty(resolvedPath)) {
                    return false;
                } else if (!TextUtils.isEmpty(resolvedPath) && new File(resolvedPath).exists()) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isAssetPath() {
        return !hasNetworkFlag() && !hasAbsoluteFlag() && (hasAssetFlag() || fullPath.startsWith("file://android_asset/"));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LuaScriptSource that = (LuaScriptSource) o;

        // Null-tolerant comparison: two sources whose paths are both null are equal.
        return path == that.path || (path != null && path.equals(that.path));
    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : 0;
    }
}
