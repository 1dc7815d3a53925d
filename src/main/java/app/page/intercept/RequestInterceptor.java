package app.page.intercept;

/**
 * One step of rendering a page: it may answer the request itself or pass it on down the chain.
 */
public interface RequestInterceptor {
    PageResult intercept(Chain chain) throws Exception;

    /** The rest of the steps after one interceptor. */
    interface Chain {
        PageRequest request();

        PageResult proceed(PageRequest request) throws Exception;
    }
}
