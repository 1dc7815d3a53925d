// Stand-in for RetrofitUrlManager (me.jessyan:retrofit-url-manager, not on Maven Central): runtime base-url switching
// for Retrofit. No domain is ever switched here, so the builder is handed back as it is.
package me.jessyan.retrofiturlmanager;

import okhttp3.OkHttpClient;

public final class RetrofitUrlManager {
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private RetrofitUrlManager() {
    }

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder;
    }
}
