package app.net.intercept;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import app.lua.download.AppContextHolder;
import app.lua.download.InterceptorChain;
import app.lua.download.PathScope;
import app.lua.download.ResourceRequest;
import app.lua.download.ResourceResponse;
import app.lua.download.SourcePolicy;
import app.resource.loader.chain.Convertor;
import app.resource.loader.chain.Interceptor;
import app.lua.download.io.StreamUtils;
import app.ixlato.util.LuaUtils;
import app.util.CoroutineUtils;
import app.util.MiscUtils;
import java.io.File;
import java.io.InputStream;
import u.g;
import u.m_2;
import u.o.d;
import u.o.j.a.h_2;
import u.r.b.l_2;
import u.r.b.p_2;
import kotlin.jvm.internal.Intrinsics;
import u.r.c.s_2;
import u.w.i_2;
import v.a.e1;
import v.a.g0;

/**
 * 优先使用APP内置资源,直接拷贝 APP 内置资源
 */
public final class AssetInterceptor implements Interceptor {

    @Override
    public ResourceResponse intercept(final Chain chain) throws Exception {
        Intrinsics.checkNotNullParameter(chain, "chain");
        s_2<String> pathRef = new s_2<>();
        pathRef.a = "";
        InterceptorChain realChain = (InterceptorChain) chain;
        ResourceRequest request = realChain.request;
        s_2<ResourceRequest> resolvedRef = new s_2<>();
        resolvedRef.a = null;
        // skipCache together with ONLY_NET ignores assets completely, so nothing is copied or
        // checked.
        if (request.skipCache && request.sourceMode == SourcePolicy.ONLY_NET) {
            return realChain.proceed(request);
        }

        Object result;
        try {
            Object payload = request.payload;
            if (payload != null) {
                // An unregistered payload class throws here. The catch below turns that into a
                // failure that is reported to errorHandler.
                Convertor<?> convertor = realChain.convertors.get(payload.getClass());
                if (convertor == null) {
                    throw new IllegalStateException("未匹配到相关升级检查器".toString());
                }
                resolvedRef.a = convertor.resolver().resolve(request);
            }
            ResourceRequest resolved = resolvedRef.a;
            result = resolved;
            if (resolved != null) {
                String assetPath = resolved.assetPath;
                // With no assetPath, nothing is copied and pathRef stays "". The existence check
                // below then fails and the request moves on down the chain.
                if (assetPath != null && assetPath.length() > 0) {
                    String path = LuaUtils.buildFilePathFromParts(resolved, PathScope.FULL);
                    pathRef.a = path;
                    // 本地已存在且不跳过缓存时不再拷贝
                    if (!new File(path).exists() || request.skipCache) {
                        // With skipCache the copy overwrites the final path directly. Otherwise it
                        // goes to a temporary name, so an interrupted copy leaves no file at the
                        // final path.
                        String tmpPath = path + (request.skipCache ? "" : "_mlnpmtemp");
                        Context context = AppContextHolder.appContext;
                        if (context == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("appContext");
                            throw null;
                        }
                        AssetManager assets = context.getAssets();
                        String assetName = resolved.assetPath;
                        if (assetName == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        InputStream inputStream = assets.open(assetName);
                        try {
                            // The stream is closed on both paths. A write failure is rethrown to
                            // the outer catch.
                            StreamUtils.writeToFile(tmpPath, inputStream);
                        } catch (Throwable e) {
                            CoroutineUtils.closeFinally(inputStream, e);
                            throw e;
                        }
                        CoroutineUtils.closeFinally(inputStream, null);

                        ResourceRequest copied = resolvedRef.a;
                        if (copied == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        ResourceResponse response = new ResourceResponse(copied);
                        response.setLocalPath(tmpPath);
                        // The callback sees the temporary path, not the renamed one.
                        l_2<? super ResourceResponse, m_2> callback = request.resultCallback;
                        if (callback != null) {
                            callback.invoke(response);
                        }
                        if (!request.skipCache) {
                            // 拷贝完成后去掉临时后缀重新命名
                            String target = i_2.o(response.localPath, "_mlnpmtemp", "", false, 4);
                            // If the rename returns false, the final path may not exist, and the
                            // existence check below then passes the request on.
                            if (response.moveLocalFile(target)) {
                                response.setLocalPath(target);
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            result = CoroutineUtils.createFailure(e);
        }

        // Only reached with a usable result when resolving and copying did not fail.
        if (!(result instanceof g.a)) {
            String localPath = pathRef.a;
            // pathRef is the FULL path, which is set even when nothing was copied because the file
            // already existed.
            if (localPath != null && MiscUtils.fileExists(localPath)) {
                boolean useAsset = false;
                SourcePolicy sourceMode = request.sourceMode;
                if (sourceMode != SourcePolicy.ASSET) {
                    // Uses the asset whenever it exists. A different minorVersion also starts a
                    // background run of the rest of the chain. A null request minorVersion counts
                    // as different when the asset has one.
                    if (sourceMode == SourcePolicy.ASSET_OR_NET) {
                        ResourceRequest resolved = resolvedRef.a;
                        // 内置版本与请求不一致时,先用内置资源,再在后台从网络更新
                        if (!TextUtils.equals(resolved != null ? resolved.minorVersion : null, request.minorVersion)) {
                            CoroutineUtils.launch(e1.a, null, null, new CopyAssetTask(null, pathRef, request, resolvedRef, chain));
                        }
                        useAsset = true;
                    } else if (sourceMode == SourcePolicy.ONLY_NET) {
                        ResourceRequest resolved = resolvedRef.a;
                        if (TextUtils.equals(resolved != null ? resolved.minorVersion : null, request.minorVersion)) {
                            useAsset = true;
                        }
                    }
                } else {
                    useAsset = true;
                }

                if (useAsset) {
                    ResourceResponse response = new ResourceResponse(request);
                    response.setLocalPath(localPath);
                    ResourceRequest resolved = resolvedRef.a;
                    if (resolved != null) {
                        // A null version becomes the text "null" here.
                        response.majorVersion = String.valueOf(resolved.majorVersion);
                        response.minorVersion = String.valueOf(resolved.minorVersion);
                    }
                    return response;
                }
            }
        }

        Throwable exception = g.a(result);
        if (exception != null) {
            // Failures in ASSET mode return a response with an empty localPath. In other modes
            // they are reported and the chain continues.
            if (request.sourceMode == SourcePolicy.ASSET) {
                // 仅限内置时直接返回空结果
                return new ResourceResponse(request);
            }
            request.errorHandler.onError(request, exception);
        }
        return realChain.proceed(request);
    }

    /**
     * Background body. It proceeds down the rest of the chain with the same request after the
     * caller has already returned the asset. The response is discarded, and only a failure is
     * passed to LuaUtils.handleException.
     */
    public static final class CopyAssetTask extends h_2 implements p_2 {
        public g0 scope;
        public final s_2 pathRef;
        public final ResourceRequest request;
        public final s_2 resolvedRef;
        public final Chain chain;

        @Override
        public final Object l(Object state) {
            CoroutineUtils.throwOnFailure(state);
            Object result;
            try {
                result = this.chain.proceed(this.request);
            } catch (Throwable e) {
                result = CoroutineUtils.createFailure(e);
            }
            Throwable exception = g.a(result);
            if (exception != null) {
                LuaUtils.dispatchException(this.request, exception);
            }
            return m_2.a;
        }

        @Override
        public final d<m_2> a(Object value, d<?> completion) {
            Intrinsics.checkNotNullParameter(completion, "completion");
            CopyAssetTask task = new CopyAssetTask(completion, pathRef, request, resolvedRef, chain);
            task.scope = (g0) value;
            return (d<m_2>) (d) task;
        }

        /**
         * Builds a fresh task for these arguments and runs its body directly.
         */
        @Override
        public final Object h(Object value, Object completion) {
            CopyAssetTask task = (CopyAssetTask) (Object) a(value, (d) completion);
            m_2 unit = m_2.a;
            task.l(unit);
            return unit;
        }

        public CopyAssetTask(d completion, s_2 pathRef, ResourceRequest request, s_2 resolvedRef, Chain chain) {
            super(2, completion);
            this.pathRef = pathRef;
            this.request = request;
            this.resolvedRef = resolvedRef;
            this.chain = chain;
        }
    }
}
