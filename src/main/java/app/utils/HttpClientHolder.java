package app.utils;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import app.mls.core.SdkUtil;
import x.a0_2;
import x.d0_2;
import x.h0;
import x.x_2;

public class HttpClientHolder {
    public Set<String> names = new HashSet<>();
    public static HttpClientHolder instance;
    public final Object lock = new Object();
    public final a0_2 client;

    public static class RetryInterceptor implements x_2 {
        public int retryCount = 0;

        public RetryInterceptor(int maxRetry) {
        }

        @Override
        public h0 intercept(x_2.a chain) throws IOException {
            x.m0.h.f f = (x.m0.h.f) chain;
            d0_2 request = f.e_4;
            h0 resp = f.a(request);
            // 请求失败时最多重试3次
            while (resp.g() == false && this.retryCount < 3) {
                resp.close();
                this.retryCount++;
                resp = f.a(request);
            }
            return resp;
        }
    }

    public HttpClientHolder() {
        a0_2.b b = new a0_2.b();
        b.c(SdkUtil.createDnsResolver());
        b.a(new RetryInterceptor(3));
        this.client = new a0_2(b);
    }

    public interface Listener{
    }
}
