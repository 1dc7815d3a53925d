package app.base;

/**
 * The device model and OS version once read, so that reading them is tracked only the first time.
 */
public class BaseDeviceUtils {
    public static String model = "";

    public static String os = "";
}
