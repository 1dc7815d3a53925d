// Stand-in for the GrowingIO SDK's entry point: start keeps the application and configuration.
package com.growingio.android.sdk.collection;

import android.app.Application;

public class GrowingIO extends AbstractGrowingIO {
    private volatile Application application;
    private volatile Configuration configuration;

    GrowingIO() {
    }

    public static GrowingIO startWithConfiguration(Application application, Configuration configuration) {
        GrowingIO instance = getInstance();
        instance.application = application;
        instance.configuration = configuration;
        return instance;
    }

    public Configuration getConfiguration() {
        return configuration;
    }
}
