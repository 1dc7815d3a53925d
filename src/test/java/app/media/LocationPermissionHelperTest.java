package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Location permission from a screen: refused before (don't ask) answers no, else the reason is explained first; granted answers yes at once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationPermissionHelperTest {

    @Test
    public void refusedAnswersNoAskingExplainsGrantedAnswersYes() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "im-location").commitNow();
        List<Boolean> answers = new ArrayList<>();

        LocationPermissionHelper.requestLocationPermission(fragment, true, granted -> {
            answers.add(granted);
            return Unit.INSTANCE;
        });
        LocationPermissionHelper.requestLocationPermission(fragment, false, granted -> {
            answers.add(granted);
            return Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LocationPermissionHelper.INSTANCE.getPermissionDialog().isAdded());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationPermissionHelper.requestLocationPermission(fragment, true, granted -> {
            answers.add(granted);
            return Unit.INSTANCE;
        });
        assertEquals(Arrays.asList(false, true), answers);
    }
}
