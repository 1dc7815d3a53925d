/*
 * Process-wide list of FragmentLifecycleCallbacks with a detach dispatcher that calls
 * onFragmentDetached on each entry, in list order.
 */
package app.ui.nav;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class FragmentCallbackRegistry {

    public static final ArrayList<FragmentLifecycleCallbacks> callbacks = new ArrayList<>();

    public static Object[] snapshotCallbacks() {
        synchronized (callbacks) {
            // The copy is taken under the list's own lock, so callbacks then run unlocked and may
            // change the list mid-dispatch; an empty list gives null, which dispatch skips.
            return callbacks.size() > 0 ? callbacks.toArray() : null;
        }
    }

    public static void dispatchFragmentDetached(Fragment fragment) {
        Object[] callbacks = snapshotCallbacks();
        if (callbacks != null) {
            final int len = callbacks.length;
            for (int i = 0; i < len; ++i) {
                ((FragmentLifecycleCallbacks)callbacks[i]).onFragmentDetached(fragment);
            }
        }
    }

}
