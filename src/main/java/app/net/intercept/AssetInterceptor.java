/*
 * Serves a resource from the app's bundled assets. The payload's Convertor resolves the request
 * into one that names an asset path and a version, and the asset is extracted to that version's
 * FULL local path, through a temporary suffix and a rename unless skipCache is set. The source
 * policy then decides what to return. ASSET always returns the local copy. ASSET_OR_NET returns it
 * and, when the bundled minor version differs, proceeds down the chain in a background coroutine.
 * ONLY_NET returns it only when minor versions match. Any failure falls through to the next
 * interceptor, except under ASSET, which returns an empty response.
 */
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
import app.archive.StreamUtils;
import app.ixlato.util.LuaUtils;
import app.util.CoroutineUtils;
import app.util.MiscUtils;
import java.io.File;
import java.io.InputStream;
import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.GlobalScope;

/**
 * 优先使用APP内置资源,直接拷贝 APP 内置资源
 */
public final class AssetInterceptor implements Interceptor {

    @Override
    public ResourceResponse intercept(final Chain chain) throws Exception {
        Intrinsics.checkNotNullParameter(chain, "chain");
        // pathRef and resolvedRef are Kotlin Ref holders shared with the background task. pathRef
        // stays empty unless a resolved request named an asset path.
        Ref.ObjectRef<String> pathRef = new Ref.ObjectRef<>();
        pathRef.element = "";
        InterceptorChain realChain = (InterceptorChain) chain;
        ResourceRequest request = realChain.request;
        Ref.ObjectRef<ResourceRequest> resolvedRef = new Ref.ObjectRef<>();
        resolvedRef.element = null;
        // Network-only requests that skip the cache bypass assets entirely.
        if (request.skipCache && request.sourceMode == SourcePolicy.ONLY_NET) {
            return realChain.proceed(request);
        }

        Object result;
        try {
            Object payload = request.payload;
            if (payload != null) {
                // The Convertor is looked up by exact runtime class. A missing Convertor throws,
                // and the catch below turns that into a failure.
                Convertor<?> convertor = realChain.convertors.get(payload.getClass());
                if (convertor == null) {
                    throw new IllegalStateException("未匹配到相关升级检查器".toString());
                }
                resolvedRef.element = convertor.resolver().resolve(request);
            }
            ResourceRequest resolved = resolvedRef.element;
            // result starts as the resolved request, or null; only the catch replaces it with a
            // Result.Failure.
            result = resolved;
            if (resolved != null) {
                String assetPath = resolved.assetPath;
                if (assetPath != null && assetPath.length() > 0) {
                    String path = LuaUtils.buildFilePathFromParts(resolved, PathScope.FULL);
                    pathRef.element = path;
                    // 本地已存在且不跳过缓存时不再拷贝
                    if (!new File(path).exists() || request.skipCache) {
                        // With skipCache the asset is written straight to the final path.
                        // Otherwise it goes to the path plus a suffix and is renamed later, so an
                        // interrupted copy is left under the suffixed name rather than the final
                        // path.
                        String tmpPath = path + (request.skipCache ? "" : "_mlnpmtemp");
                        Context context = AppContextHolder.appContext;
                        // An unset context throws UninitializedPropertyAccessException, which the
                        // outer catch records as a failure.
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
                        // The stream is closed whether extraction succeeds or throws, and any
                        // extraction error is rethrown to the outer catch.
                        try {
                            StreamUtils.extract(tmpPath, inputStream);
                        } catch (Throwable e) {
                            CoroutineUtils.closeFinally(inputStream, e);
                            throw e;
                        }
                        CoroutineUtils.closeFinally(inputStream, null);

                        ResourceRequest copied = resolvedRef.element;
                        if (copied == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        // This response is built from the resolved request, so it carries the
                        // bundled versions. It only feeds the callback and is not the one
                        // returned.
                        ResourceResponse response = new ResourceResponse(copied);
                        response.setLocalPath(tmpPath);
                        Function1<? super ResourceResponse, Unit> callback = request.resultCallback;
                        if (callback != null) {
                            callback.invoke(response);
                        }
                        if (!request.skipCache) {
                            // 拷贝完成后去掉临时后缀重新命名
                            String target = StringsKt.replace(response.localPath, "_mlnpmtemp", "", false);
                            if (response.moveLocalFile(target)) {
                                response.setLocalPath(target);
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Any throwable, including a missing Convertor or context, becomes a failure that is
            // handled after the policy check.
            result = CoroutineUtils.createFailure(e);
        }

        if (!(result instanceof Result.Failure)) {
            String localPath = pathRef.element;
            // Both a fresh copy and one already present from an earlier run reach this point.
            if (localPath != null && MiscUtils.fileExists(localPath)) {
                boolean useAsset = false;
                SourcePolicy sourceMode = request.sourceMode;
                if (sourceMode != SourcePolicy.ASSET) {
                    if (sourceMode == SourcePolicy.ASSET_OR_NET) {
                        ResourceRequest resolved = resolvedRef.element;
                        // 内置版本与请求不一致时,先用内置资源,再在后台从网络更新
                        if (!TextUtils.equals(resolved != null ? resolved.minorVersion : null, request.minorVersion)) {
                            // The same chain is passed, so the rest of the pipeline runs again
                            // outside this call.
                            CoroutineUtils.launch(GlobalScope.INSTANCE, null, null, new CopyAssetTask(null, pathRef, request, resolvedRef, chain));
                        }
                        useAsset = true;
                    } else if (sourceMode == SourcePolicy.ONLY_NET) {
                        ResourceRequest resolved = resolvedRef.element;
                        // Under ONLY_NET, mismatching minor versions fall through to proceed
                        // below.
                        if (TextUtils.equals(resolved != null ? resolved.minorVersion : null, request.minorVersion)) {
                            useAsset = true;
                        }
                    }
                } else {
                    useAsset = true;
                }

                if (useAsset) {
                    // The response is built from the original request, then its versions are
                    // overwritten from the resolved one. String.valueOf turns a null version into
                    // the text "null".
                    ResourceResponse response = new ResourceResponse(request);
                    response.setLocalPath(localPath);
                    ResourceRequest resolved = resolvedRef.element;
                    if (resolved != null) {
                        response.majorVersion = String.valueOf(resolved.majorVersion);
                        response.minorVersion = String.valueOf(resolved.minorVersion);
                    }
                    return response;
                }
            }
        }

        Throwable exception = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (exception != null) {
            // The empty response has an empty localPath, so its isLocalReady is false.
            if (request.sourceMode == SourcePolicy.ASSET) {
                // 仅限内置时直接返回空结果
                return new ResourceResponse(request);
            }
            // Other policies report the error and then still let later interceptors try.
            request.errorHandler.onError(request, exception);
        }
        // This is also reached with no failure when no asset was found or the policy rejected the
        // local copy.
        return realChain.proceed(request);
    }

    /**
     * Background body. It proceeds down the rest of the chain with the same request after the
     * caller has already returned the asset. The response is discarded, and only a failure is
     * passed to LuaUtils.dispatchException.
     */
    public static final class CopyAssetTask extends SuspendLambda implements Function2<Object, Object, Object> {
        public CoroutineScope scope;
        public final Ref.ObjectRef pathRef;
        public final ResourceRequest request;
        public final Ref.ObjectRef resolvedRef;
        public final Chain chain;

        @Override
        public final Object invokeSuspend(Object state) {
            CoroutineUtils.throwOnFailure(state);
            Object result;
            try {
                // Throwable is caught, so even the chain's AssertionError for an exhausted
                // pipeline is reported rather than thrown.
                result = this.chain.proceed(this.request);
            } catch (Throwable e) {
                result = CoroutineUtils.createFailure(e);
            }
            Throwable exception = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
            if (exception != null) {
                LuaUtils.dispatchException(this.request, exception);
            }
            return Unit.INSTANCE;
        }

        /**
         * Creates a fresh task for each launch, sharing the same refs, request and chain, and
         * records the scope.
         */
        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            Intrinsics.checkNotNullParameter(completion, "completion");
            CopyAssetTask task = new CopyAssetTask(completion, pathRef, request, resolvedRef, chain);
            task.scope = (CoroutineScope) value;
            return (Continuation<Unit>) (Continuation) task;
        }

        /**
         * Creates a task, runs its body at once, and returns Unit.
         */
        @Override
        public final Object invoke(Object value, Object completion) {
            CopyAssetTask task = (CopyAssetTask) (Object) create(value, (Continuation) completion);
            Unit unit = Unit.INSTANCE;
            task.invokeSuspend(unit);
            return unit;
        }

        public CopyAssetTask(Continuation completion, Ref.ObjectRef pathRef, ResourceRequest request, Ref.ObjectRef resolvedRef, Chain chain) {
            // Arity 2 matches Function2 of scope and continuation.
            super(2, completion);
            this.pathRef = pathRef;
            this.request = request;
            this.resolvedRef = resolvedRef;
            this.chain = chain;
        }
    }
}
