package app.share.util;

/**
 * The QQ open SDK action of an activity request code: login, social API, QQ and QZone share.
 */
public final class ActionRegistry {
    private ActionRegistry() {
    }

    /** The action of a request code, or null for a code that is not the SDK's. */
    public static String getAction(int requestCode) {
        switch (requestCode) {
            case 11101:
                return "action_login";
            case 11105:
                return "action_request";
            case 11106:
                return "action_request_h5";
            case 10103:
                return "shareToQQ";
            case 10104:
                return "shareToQzone";
            default:
                return null;
        }
    }
}
