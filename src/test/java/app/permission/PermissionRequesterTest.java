package app.permission;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.request.PermissionBuilder;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PermissionRequesterTest {
    private final int sdk = Build.VERSION.SDK_INT;

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    private PermissionBuilder request(String... permissions) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        return new PermissionRequester(activity).createRequestFromArray(permissions);
    }

    @Test
    public void splitsNormalAndSpecialPermissionsInOrderWithoutRepeats() {
        PermissionBuilder builder = request(Manifest.permission.CAMERA, Manifest.permission.SYSTEM_ALERT_WINDOW,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.ACCESS_BACKGROUND_LOCATION);

        assertEquals(List.of(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), List.copyOf(builder.normalPermissions));
        assertEquals(List.of(Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                List.copyOf(builder.specialPermissions));
    }

    @Test
    public void backgroundLocationIsNormalOnAndroid10() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        PermissionBuilder builder = request(Manifest.permission.ACCESS_BACKGROUND_LOCATION);

        assertEquals(List.of(Manifest.permission.ACCESS_BACKGROUND_LOCATION), List.copyOf(builder.normalPermissions));
        assertEquals(List.of(), List.copyOf(builder.specialPermissions));
    }
}
