package app.marker;

/**
 * Tags the settings object installed as SdkUtil.errorLogger; while one is installed, model errors
 * are written to the local log.
 */
public interface Marker {

}
