/*
 * Base type for load outcomes; PendingRequest wraps a request that has not yet been answered.
 */
package app.lua.download;

/**
 * 加载结果
 */
public abstract class LoadResult {

    /**
     * 待处理的资源请求
     */
    public static final class PendingRequest extends LoadResult {

        public final ResourceRequest request;

        public PendingRequest(ResourceRequest resourceRequest) {
            this.request = resourceRequest;
        }

    }
}
