/*
 * Builds one OkHttpClient that resolves names through the resolver from SdkUtil.getDns and
 * re-sends requests whose responses are not successful.
 */
package app.utils;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import app.mls.core.SdkUtil;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClientHolder {
    public Set<String> names = new HashSet<>();
    public static HttpClientHolder instance;
    public final Object lock = new Object();
    public final OkHttpClient client;

    public static class RetryInterceptor implements Interceptor {
        public RetryInterceptor(int maxRetry) {
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            Response resp = chain.proceed(request);
            int retryCount = 0;
            // 请求失败时最多重试3次
            while (resp.isSuccessful() == false && retryCount < 3) {
                // Closing releases the discarded response's body and connection before the next
                // attempt.
                resp.close();
                retryCount++;
                resp = chain.proceed(request);
            }
            return resp;
        }
    }

    public HttpClientHolder() {
        OkHttpClient.Builder b = new OkHttpClient.Builder();
        b.dns(SdkUtil.getDns());
        b.addInterceptor(new RetryInterceptor(3));
        this.client = b.build();
    }

    public interface Listener{
    }
}
