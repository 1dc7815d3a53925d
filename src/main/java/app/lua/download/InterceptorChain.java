/*
 * One position in an interceptor pipeline: each chain holds the full interceptor list, its own
 * index, the current request, and the call and convertor map shared by every position. proceed
 * runs the interceptor at index and hands it a new chain pointing one further, so each interceptor
 * either returns a response or calls proceed to pass the request on.
 */
package app.lua.download;

import app.resource.loader.chain.Call;
import app.resource.loader.chain.Convertor;
import app.resource.loader.chain.Interceptor;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

/**
 * 查找链
 */
public final class InterceptorChain implements Interceptor.Chain {
    public final List<Interceptor> interceptors;
    public final int index;
    public final ResourceRequest request;
    public final Call call;
    public final Map<Class<?>, Convertor<?>> convertors;

    public InterceptorChain(List<? extends Interceptor> interceptors, int index, ResourceRequest request, Call call, Map<Class<?>, ? extends Convertor<?>> convertors) {
        this.interceptors = (List<Interceptor>) interceptors;
        this.index = index;
        this.request = request;
        this.call = call;
        this.convertors = (Map<Class<?>, Convertor<?>>) convertors;
    }

    @Override
    public ResourceRequest request() {
        return this.request;
    }

    @Override
    public ResourceResponse proceed(ResourceRequest request) throws Exception {
        Intrinsics.checkNotNullParameter(request, "request");
        // Reaching the end means no interceptor returned a response. This is an Error, so catch
        // (Exception) blocks do not catch it. With three interceptors, index 3 throws here.
        if (this.index >= this.interceptors.size()) {
            throw new AssertionError("所有拦截器都未返回结果");
        } else {
            // The next chain carries the request given here, which may differ from this.request.
            final InterceptorChain next = new InterceptorChain(interceptors, this.index + 1, request, this.call, convertors);
            final Interceptor interceptor = this.interceptors.get(this.index);
            return interceptor.intercept(next);
        }
    }
}
