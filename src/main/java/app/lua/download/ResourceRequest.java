/*
 * Carries one lookup: the resource identity, an optional payload whose class selects a Convertor,
 * version fields that interceptors read and fill in, and the source policy and skip-cache flag
 * that decide which interceptor answers. Interceptors change this object in place, so later steps
 * see earlier changes such as a chosen major version or a reset minor version.
 */
package app.lua.download;

import app.ixlato.util.LuaUtils;
import app.util.MiscUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CompletableDeferred;

/**
 * 本地资源查找信息
 */
public final class ResourceRequest {
    /**
     * 资源标识
     */
    public final String identity;
    /**
     * 额外参数
     */
    public final Object payload;
    public final Function1<ResourceRequest, ResourceResponse> downloader;
    public final ErrorHandler errorHandler;

    public final String homeDirectory;

    /**
     * 入口文件路径
     */
    public String entryFile = "index.lua";

    /**
     * 主版本
     */
    public String majorVersion;
    /**
     * 次版本
     */
    public String minorVersion;

    /**
     * 跳过缓存
     */
    public boolean skipCache;

    /**
     * AssetInterceptor invokes this with a freshly copied response before that copy is renamed.
     */
    public Function1<? super ResourceResponse, Unit> resultCallback;

    public SourcePolicy sourceMode;

    public CompletableDeferred<ResourceResponse> deferredResult;

    /**
     * APP 内置路径
     */
    public String assetPath;

    public String fileName;

    /**
     * Versions, assetPath and skipCache start as null or false; sourceMode starts as ASSET_OR_NET.
     */
    public ResourceRequest(String identity, Object payload, Function1<? super ResourceRequest, ResourceResponse> downloader, ErrorHandler errorHandler, String homeDirectory
    ) {
        this.identity = identity;
        this.payload = payload;
        this.downloader = (Function1<ResourceRequest, ResourceResponse>) downloader;
        this.errorHandler = errorHandler;
        this.homeDirectory = homeDirectory;
        this.sourceMode = SourcePolicy.ASSET_OR_NET;
    }

    public final void setSourceMode(SourcePolicy sourcePolicy) {
        Intrinsics.checkNotNullExpressionValue(sourcePolicy, "<set-?>");
        this.sourceMode = sourcePolicy;
    }

    /**
     * Returns true only when identity, major and minor are all non-empty and the FULL path built
     * from this request exists. For example, a null minor returns false without touching the file
     * system.
     */
    public final boolean isComplete() {
        boolean b = false;
        if (identity.length() != 0 ) {
            CharSequence charSequence = this.majorVersion;
            boolean b1 = true;
            if (charSequence == null || charSequence.length() == 0) {
                b1 = false;
            }
            if (b1) {
                CharSequence charSequence2 = this.minorVersion;
                boolean b2 = true;
                if (charSequence2 == null || charSequence2.length() == 0) {
                    b2 = false;
                }
                if (b2) {
                    b = MiscUtils.fileExists(LuaUtils.buildFilePathFromParts(this, PathScope.FULL));
                }
            }
        }
        return b;
    }

    /**
     * Joins the three fields with no separator: identity "app", major "2" and minor "5" give
     * "app25". A null version is appended as the text "null".
     */
    public final String cacheKey() {
        StringBuilder sb = new StringBuilder();
        sb.append(identity);
        sb.append(majorVersion);
        sb.append(minorVersion);
        return sb.toString();
    }
}
