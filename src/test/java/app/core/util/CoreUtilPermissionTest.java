package app.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.normelix.yo.view.PermissionDialog;
import com.ralrarix.mln.kit.wrapper_fundamental.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** CoreUtil.requestPermissions: a missing permission shows the tip dialog while asking; the answer closes it and reaches the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CoreUtilPermissionTest {
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final List<Boolean> answers = new ArrayList<>();

    private boolean dialogShown() {
        ShadowLooper.idleMainLooper();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PermissionDialog) {
                return true;
            }
        }
        return false;
    }

    private void request() {
        CoreUtil.INSTANCE.requestPermissions(activity, "tip", (all, granted, denied) -> answers.add(all), Manifest.permission.CAMERA);
    }

    @Test
    public void missingPermissionShowsTipUntilTheUserAnswers() {
        request();
        assertTrue(dialogShown());
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);

        shadowOf(activity).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(dialogShown());
        assertEquals(List.of(true), answers);
    }

    @Test
    public void grantedPermissionAnswersWithoutTip() {
        shadowOf(activity).grantPermissions(Manifest.permission.CAMERA);
        request();
        assertFalse(dialogShown());
        assertEquals(List.of(true), answers);
    }

    @Test
    public void tipKeepsItsTitleWhenTheScreenIsRecreated() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        new PermissionDialog().showInActivity(screen.get(), "tip", "camera");
        ShadowLooper.idleMainLooper();
        screen.recreate();
        ShadowLooper.idleMainLooper();
        PermissionDialog tip = (PermissionDialog) screen.get().getSupportFragmentManager().findFragmentByTag("camera");
        assertEquals("tip", ((TextView) tip.requireView().findViewById(R.id.tv_title)).getText().toString());
    }
}
