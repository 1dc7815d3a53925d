/*
 * Gives every ActivityCallback method an empty body, so a subclass overrides only the lifecycle
 * moments it needs and inherits no-ops for the rest. An instance does nothing until it is added to
 * ActivityHook.callbacks, whose proxy then calls each method around the matching framework
 * lifecycle call.
 */
package app.lifecycle.hook;

import android.app.Activity;
import android.os.Bundle;

import app.lifecycle.hook.ActivityHook.ActivityCallback;

/**
 * Not abstract, so it can also be instantiated and registered as it stands, in which case it
 * reacts to no event.
 */
public class ActivityCallbackAdapter implements ActivityCallback {
    @Override
    public void beforeActivityCreate(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void afterActivityCreate(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void beforeActivityStart(Activity activity) {

    }

    @Override
    public void afterActivityStart(Activity activity) {

    }

    @Override
    public void beforeActivityResume(Activity activity) {

    }

    @Override
    public void afterActivityResume(Activity activity) {

    }

    @Override
    public void beforeActivityPause(Activity activity) {

    }

    @Override
    public void afterActivityPause(Activity activity) {

    }

    @Override
    public void beforeActivityStop(Activity activity) {

    }

    @Override
    public void afterActivityStop(Activity activity) {

    }

    @Override
    public void beforeActivityDestroy(Activity activity) {

    }

    @Override
    public void afterActivityDestroy(Activity activity) {

    }
}
