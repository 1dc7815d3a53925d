/*
 * Wraps the rest of the chain. When that chain throws under ONLY_NET, the shared request is
 * switched to ASSET_OR_NET with no minor version and the chain is retried once.
 */
package app.net.intercept;

import app.lua.download.InterceptorChain;
import app.lua.download.ResourceRequest;
import app.lua.download.ResourceResponse;
import app.lua.download.SourcePolicy;
import app.resource.loader.chain.Interceptor;
import kotlin.jvm.internal.Intrinsics;

/**
 * 兜底查询机制
 */
public final class FallbackInterceptor implements Interceptor {
    @Override
    public ResourceResponse intercept(final Chain chain) throws Exception {
        Intrinsics.checkNotNullParameter(chain, "chain");
        ResourceResponse response;
        try {
            ResourceRequest request = ((InterceptorChain) chain).request;
            response = ((InterceptorChain) chain).proceed(request);
        } catch (Exception e) {
            if (((InterceptorChain) chain).request.sourceMode != SourcePolicy.ONLY_NET) {
                throw e;
            }
            // 仅网络模式失败时,改为内置优先模式并不限定次版本重新查找
            ((InterceptorChain) chain).request.setSourceMode(SourcePolicy.ASSET_OR_NET);
            ((InterceptorChain) chain).request.minorVersion = null;
            response = ((InterceptorChain) chain).proceed(((InterceptorChain) chain).request);
        }
        return response;
    }
}
