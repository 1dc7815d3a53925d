package app.ui.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The image browser's own record of its open pages, newest last. Activities are held weakly, so a
 * finished page drops out without being removed.
 */
public final class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void add(Activity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity held = activities.get(i).get();
            if (held == null || held == activity) {
                activities.remove(i);
            }
        }
        activities.add(new WeakReference<>(activity));
    }
}
