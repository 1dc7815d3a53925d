package app.page.intercept;

import java.util.List;

/**
 * The interceptors from one index on, for one request; the last interceptor answers without
 * proceeding.
 */
public class RealChain implements RequestInterceptor.Chain {
    public final List<RequestInterceptor> interceptors;
    public final int index;
    public final PageRequest request;

    public RealChain(List<RequestInterceptor> interceptors, int index, PageRequest request) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
    }

    @Override
    public PageRequest request() {
        return request;
    }

    @Override
    public PageResult proceed(PageRequest request) throws Exception {
        if (index >= interceptors.size()) {
            throw new IllegalStateException("no interceptor answered " + request.basePath);
        }
        return interceptors.get(index).intercept(new RealChain(interceptors, index + 1, request));
    }
}
