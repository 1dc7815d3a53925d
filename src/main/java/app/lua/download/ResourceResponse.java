/*
 * Holds the result of a lookup, seeded from its request's identity, versions and entry file.
 * Interceptors then set localPath to the directory they found or copied and may override the
 * versions. localPath starts empty, so isLocalReady is false until a path is set and that path
 * exists.
 */
package app.lua.download;

import app.ixlato.util.LuaUtils;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class ResourceResponse {
    public final ResourceRequest request;
    public String identity;

    /**
     * 主版本
     */
    public String majorVersion;
    /**
     * 次版本
     */
    public String minorVersion;

    /**
     * 入口文件路径
     */
    public String entryFile;

    public String localPath;
    public String fileName;
    public Throwable error;

    public final Map<String, String> extras;

    public ResourceResponse(ResourceRequest resourceRequest) {
        Intrinsics.checkNotNullParameter(resourceRequest, "resourceRequest");
        this.request = resourceRequest;
        this.identity = resourceRequest.identity;
        this.majorVersion = LuaUtils.nullToEmpty(resourceRequest.majorVersion);
        this.minorVersion = LuaUtils.nullToEmpty(resourceRequest.minorVersion);
        this.entryFile = LuaUtils.nullToEmpty(resourceRequest.entryFile);
        this.localPath = "";
        this.extras = new LinkedHashMap();
    }

    public final void setLocalPath(String str) {
        Intrinsics.checkNotNullExpressionValue(str, "<set-?>");
        this.localPath = str;
    }

    /**
     * Requires a non-empty localPath that exists on disk; an empty path returns false without
     * touching the file system.
     */
    public final boolean isLocalReady() {
        boolean b = false;
        if (this.localPath.length() > 0) {
            if (new File(this.localPath).exists()) {
                b = true;
            }
        }
        return b;
    }

    /**
     * Renames the file at localPath to target. A missing source throws NoSuchFileException and an
     * existing target throws FileAlreadyExistsException; otherwise this returns File.renameTo's
     * result, which is false when the rename fails. localPath itself is left unchanged, so callers
     * must update it.
     */
    public final boolean moveLocalFile(String target) throws kotlin.io.FileAlreadyExistsException, kotlin.io.NoSuchFileException {
        Intrinsics.checkNotNullParameter(target, "target");
        final File file = new File(this.localPath);
        if (file.exists()) {
            final File targetFile = new File(target);
            if (targetFile.exists()) {
                throw new kotlin.io.FileAlreadyExistsException(targetFile, null, null);
            } else {
                return file.renameTo(targetFile);
            }
        } else {
            throw new kotlin.io.NoSuchFileException(file, null, null);
        }
    }
}
