/*
 * Singleton that offers a navigation request to interceptors in list order and stops at the first
 * that handles it; any failure is logged and reported to the optional fallback handler.
 */
package navigation;

import app.routing.ActivityHandler;
import app.routing.GotoInterceptor;
import app.routing.GotoRequest;

import com.galravan.mdlog.MDLog;

import java.util.Iterator;
import java.util.List;

public class GotoDispatcher {
    public ActivityHandler fallback;

    public static class DispatcherHolder {
        public static final GotoDispatcher INSTANCE = new GotoDispatcher();
    }

    private GotoDispatcher() {
    }

    public final boolean dispatch(List<GotoInterceptor> interceptors, GotoRequest request) {
        try {
            // A null or empty list means nobody handled the request.
            if (interceptors == null || interceptors.size() == 0) {
                return false;
            }
            Iterator<GotoInterceptor> iterator = interceptors.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().intercept(request)) {
                    return true;
                }
            }
            return false;
        } catch (Exception exception) {
            MDLog.printErrStackTrace("NewGoto", exception);
            ActivityHandler activityHandler = fallback;
            if (activityHandler != null) {
                activityHandler.onError(request.key);
            }
            return true;
        }
    }
}
