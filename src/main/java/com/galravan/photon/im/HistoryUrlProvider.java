package com.galravan.photon.im;

/**
 * Chosen by PhotonImApi when the env type is 1. Both URLs use hwApiHost with the paths inherited
 * from PhotonImApi.
 */
public final class HistoryUrlProvider extends PhotonImApi {

    @Override
    public final String getUserHistoryUrl() {
        StringBuilder urlBuilder = new StringBuilder("https://");
        urlBuilder.append(ApiDomainConfig.getInstance().hwApiHost).append(userHistoryPath);
        return urlBuilder.toString();
    }

    @Override
    public final String getGroupHistoryUrl() {
        StringBuilder urlBuilder = new StringBuilder("https://");

        urlBuilder.append(ApiDomainConfig.getInstance().hwApiHost).append(groupHistoryPath);
        return urlBuilder.toString();
    }

    private static volatile HistoryUrlProvider instance;

    /**
     * Lazily creates one shared provider.
     */
    public static HistoryUrlProvider getProvider() {

        if (instance == null) {
            synchronized (AwsConfigReporter.class) {
                if (instance == null) {
                    instance = new HistoryUrlProvider();
                }
            }
        }

        return instance;
    }

}
