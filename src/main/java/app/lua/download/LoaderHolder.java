package app.lua.download;

import u.r.c.j_2;

public final class LoaderHolder {

    public LoaderConfig finder;

    /**
     * Throws instead of returning null when finder was never assigned.
     */
    public final LoaderConfig getFinder() {
        LoaderConfig loaderConfig = this.finder;
        if (loaderConfig == null) {
            j_2.l("finder");
            throw null;
        }
        return loaderConfig;
    }

}
