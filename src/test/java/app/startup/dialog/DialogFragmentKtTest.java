package app.startup.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Safe dialog show and dismiss: one dialog per tag, never after the state is saved, no throw. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogFragmentKtTest {

    @Test
    public void showsOncePerTagAndDismissesOnlyAShowingDialog() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager manager = activity.getSupportFragmentManager();
        DialogFragment first = new DialogFragment();
        DialogFragment second = new DialogFragment();
        // Not shown yet: nothing to dismiss, and nothing thrown.
        DialogFragmentKt.dismissSafely(first);

        DialogFragmentKt.showSafely(first, manager, "tip");
        ShadowLooper.idleMainLooper();
        DialogFragmentKt.showSafely(second, manager, "tip");
        ShadowLooper.idleMainLooper();
        assertTrue(first.isAdded());
        assertFalse(second.isAdded());

        DialogFragmentKt.dismissSafely(first);
        ShadowLooper.idleMainLooper();
        assertEquals(null, manager.findFragmentByTag("tip"));
    }

    @Test
    public void noShowOnceTheStateIsSaved() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().pause().stop().get();
        DialogFragment dialog = new DialogFragment();
        DialogFragmentKt.showSafely(dialog, activity.getSupportFragmentManager(), "tip");
        assertFalse(dialog.isAdded());
    }
}
