/*
 * Builds a static name-to-target map once, when the holder first creates the singleton, from the
 * targets reported by the dispatcher's fallback handler. Targets that are null or have an empty
 * name are logged and skipped; a repeated name is logged and aborts registration with an
 * exception.
 */
package navigation;

import app.routing.ActivityHandler;
import app.routing.GotoTarget;
import app.util.StringUtils;

import com.galravan.mdlog.MDLog;

import java.util.HashMap;
import java.util.List;

public class GotoRegistry {
    public static HashMap<String, GotoTarget> gotoMap = new HashMap();
    public volatile boolean initialized = false;

    public static class RegistryHolder {
        public static final GotoRegistry INSTANCE = new GotoRegistry();
    }

    private GotoRegistry() {
        if (!initialized) {
            initialized = true;
            // If no fallback has been set on the dispatcher by the time this runs, the map stays
            // empty.
            ActivityHandler handler = GotoDispatcher.DispatcherHolder.INSTANCE.fallback;
            if (handler != null) {
                List<GotoTarget> iGotos = handler.getTargets();
                for (int i = 0; i < iGotos.size(); i++) {
                    GotoTarget iGoto = iGotos.get(i);
                    if (iGoto == null) {
                        MDLog.i("NewGoto", "registerGoto iGoto is null");
                    } else if (StringUtils.isEmpty(iGoto.getName())) {
                        MDLog.i("NewGoto", "registerGoto : " + iGoto.getClass().getSimpleName() + ",key is null");
                    } else if (gotoMap.get(iGoto.getName()) != null) {
                        MDLog.i("NewGoto", "registerGoto key:" + iGoto.getName() + "，已经存在");
                        // Targets earlier in the list stay registered; later ones are not added.
                        throw new RuntimeException(iGoto.getName() + ",goto已经注册过了");
                    } else {
                        gotoMap.put(iGoto.getName(), iGoto);
                    }
                }
            }
        }
    }
}
