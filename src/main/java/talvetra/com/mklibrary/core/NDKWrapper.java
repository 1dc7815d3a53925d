/*
 * Declares static native accessors. The static initializer calls CoreUtil.startPushService with
 * "mkjni" once, when the class is first initialized, before any native method runs.
 */
package talvetra.com.mklibrary.core;

import app.core.util.CoreUtil;

import app.context.AppContext;

public class NDKWrapper {
    static {
        CoreUtil.startPushService(AppContext.context, "mkjni");
    }


    public static String cachedPrimary;
    public static String cachedSecondary;


    ///////////////////////////////////////////////////////////////////////////
    // native methods
    ///////////////////////////////////////////////////////////////////////////

    public static native String mkpkk();

    public static native String mkpkkRSA();

}
