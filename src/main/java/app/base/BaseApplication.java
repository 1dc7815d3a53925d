/*
 * Publishes a static Application reference during attachBaseContext: the base context if it is an
 * Application, otherwise this instance.
 */
package app.base;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {
    public static volatile Application appInstance;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        if (base instanceof Application) {
            appInstance = (Application) base;
        } else {
            appInstance = this;
        }
    }
}
