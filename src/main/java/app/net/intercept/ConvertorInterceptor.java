/*
 * Runs the payload's fallback resolver before continuing the chain. A failure is reported through
 * LuaUtils.dispatchException, and the original request still proceeds unchanged. Requests without
 * a payload pass straight through.
 */
package app.net.intercept;

import app.lua.download.InterceptorChain;
import app.lua.download.ResourceResponse;
import app.resource.loader.chain.Convertor;
import app.resource.loader.chain.Interceptor;
import app.ixlato.util.LuaUtils;
import app.util.CoroutineUtils;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class ConvertorInterceptor implements Interceptor {
    public final Map<Class<?>, Convertor<?>> convertors;

    @Override
    public ResourceResponse intercept(Chain chain) throws Exception {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Object nullableProjectParams = ((InterceptorChain) chain).request.payload;
        if (nullableProjectParams != null) {
            // A payload class with no Convertor throws IllegalStateException out of intercept,
            // because this lookup sits outside the try.
            Convertor<?> convertor = convertors.get(nullableProjectParams.getClass());
            if (convertor == null) {
                throw new IllegalStateException("未匹配到相关升级检查器".toString());
            }

            Object result;
            try {
                // Throwable is caught, so any resolver error is reported instead of stopping the
                // chain.
                result = convertor.fallbackResolver().resolve(((InterceptorChain) chain).request);
            } catch (Throwable t) {
                result = CoroutineUtils.createFailure(t);
            }
            Throwable e = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
            if (e != null) {
                LuaUtils.dispatchException(((InterceptorChain) chain).request, e);
            }
        }

        // The resolver's returned request is not forwarded; the chain continues with the request
        // it already holds.
        return ((InterceptorChain) chain).proceed(((InterceptorChain) chain).request);
    }


    public ConvertorInterceptor(Map<Class<?>, Convertor<?>> convertors) {
        Intrinsics.checkNotNullParameter(convertors, "convertors");
        this.convertors = convertors;
    }
}
