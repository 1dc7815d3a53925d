// Stand-in for the maker's Radar APM SDK: keeps the configuration it is started with; measures and
// uploads nothing.
package com.galravan.radar.core;

public final class Radar {
    private static volatile RadarConfig config;

    private Radar() {
    }

    public static void with(RadarConfig radarConfig) {
        config = radarConfig;
        if (radarConfig.log != null) {
            radarConfig.log.i("Radar", "started with " + radarConfig.kits.size() + " kits");
        }
    }
}
