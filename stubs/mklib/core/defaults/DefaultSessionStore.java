// Stand-in for the MK web SDK's session store (mklib): the web session counts as enabled once the kit knows a user.
package mklib.core.defaults;

import mklib.core.kit.MKKit;

public class DefaultSessionStore {
    public boolean isEnabled() {
        String uid = MKKit.uid();
        return uid != null && !uid.isEmpty();
    }
}
