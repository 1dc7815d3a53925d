package app.cloud.config;

/**
 * The service region a client talks to; GLOBAL when neither the country nor the URL names one.
 */
public enum Region {
    CN, DE, RU, SG, GLOBAL
}
