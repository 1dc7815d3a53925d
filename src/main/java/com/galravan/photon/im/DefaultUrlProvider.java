/*
 * Builds the group and user history URLs from the current api host.
 */
package com.galravan.photon.im;

public final class DefaultUrlProvider extends PhotonImApi {
    private static volatile DefaultUrlProvider instance;

    public static DefaultUrlProvider getProvider() {
        // Double-checked locking on the volatile field yields one provider even when first calls
        // race.
        if (instance == null) {
            synchronized (AwsConfigReporter.class) {
                if (instance == null) {
                    instance = new DefaultUrlProvider();
                }
            }
        }
        return instance;
    }

    @Override
    public final String getGroupHistoryUrl() {
        // The host is read on each call, so a later applyDomain changes the result.
        return "https://" + ApiDomainConfig.getInstance().apiHost + groupHistoryPath;
    }

    @Override
    public final String getUserHistoryUrl() {
        return "https://" + ApiDomainConfig.getInstance().apiHost + userHistoryPath;
    }
}
