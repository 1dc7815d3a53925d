/*
 * Holds loader settings built from a LoaderConfigBuilder: three interceptor lists, a timeout, and
 * a map from payload class to Convertor, plus a ConvertorInterceptor that shares that map. newCall
 * passes this config and a request to RealFinder.
 */
package app.lua.download;

import app.resource.loader.chain.Call;
import app.resource.loader.chain.Convertor;
import app.resource.loader.chain.Interceptor;
import app.net.intercept.ConvertorInterceptor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LoaderConfig {

    public final List<Interceptor> errorCatchInterceptors;
    public final List<Interceptor> sourceProcessorInterceptors;
    public final List<Interceptor> resourceProcessorInterceptors;

    public final long timeoutMillis;

    public final Map<Class<?>, Convertor<?>> convertors;
    public final ConvertorInterceptor convertorInterceptor;

    public LoaderConfig() {
        // With an empty builder, all lists and the convertor map start empty and the timeout is
        // 60000 ms.
        this(new LoaderConfigBuilder());
    }

    public LoaderConfig(LoaderConfigBuilder builder) {
        // These are read-only views over the builder's lists, not copies, so interceptors added to
        // the builder afterwards still appear here.
        this.errorCatchInterceptors = Collections.unmodifiableList(builder.errorCatchInterceptors);
        this.sourceProcessorInterceptors = Collections.unmodifiableList(builder.sourceProcessorInterceptors);
        this.resourceProcessorInterceptors = Collections.unmodifiableList(builder.resourceProcessorInterceptors);

        this.timeoutMillis = builder.timeoutMillis;

        // This is the same map instance held by the builder and the ConvertorInterceptor. Entries
        // are found by the payload's exact runtime class.
        this.convertors = builder.convertors;
        this.convertorInterceptor = new ConvertorInterceptor(convertors);
    }

    public Call newCall(ResourceRequest originRequest) {
        return new RealFinder(this, originRequest);
    }

    public static final class LoaderConfigBuilder {
        public final List<Interceptor> errorCatchInterceptors = new ArrayList<>();
        public final List<Interceptor> sourceProcessorInterceptors = new ArrayList<>();
        public final List<Interceptor> resourceProcessorInterceptors = new ArrayList<>();

        /**
         * The default is 60000 ms, which is 60 seconds.
         */
        public long timeoutMillis = 60000L;

        public final Map<Class<?>, Convertor<?>> convertors = new LinkedHashMap<>();
    }
}
