// Stand-in for the maker's Radar APM SDK: the configuration built before Radar.with (app, app id, kits,
// user id, log sink, beta flag); kept as given.
package com.galravan.radar.core;

import android.app.Application;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class RadarConfig {
    public final Application application;
    public final String appId;
    public final List<Object> kits;
    public final String userId;
    public final ILog log;
    public final boolean betaVersion;

    private RadarConfig(Builder b) {
        application = b.application;
        appId = b.appId;
        kits = b.kits;
        userId = b.userId;
        log = b.log;
        betaVersion = b.betaVersion;
    }

    public static final class Builder {
        private final Application application;
        private final String appId;
        private List<Object> kits = Collections.emptyList();
        private String userId;
        private ILog log;
        private boolean betaVersion;

        public Builder(Application application, String appId) {
            this.application = application;
            this.appId = appId;
        }

        public Builder kits(Object... kits) {
            this.kits = Arrays.asList(kits);
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder logImpl(ILog log) {
            this.log = log;
            return this;
        }

        public Builder isBetaVersion(boolean beta) {
            this.betaVersion = beta;
            return this;
        }

        public RadarConfig build() {
            return new RadarConfig(this);
        }
    }
}
