package com.normelix.yo.ui.profile.avatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.normelix.yo.ui.shake.YoShakeFragmentTest;
import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.context.AppContext;
import app.storage.kv.KvFacade;
import app.storage.kv.KvStoreManager;

import backend.BackendStandIn;

import com.normelix.yo.MuaApplication;
import com.normelix.yo.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The avatar grid against the backend stand-in: loaded, reordered by a drag, the order saved on leaving. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AvatarEditeActivityTest {

    @Test
    public void aDraggedAvatarKeepsItsNewPlaceOnTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        MuaApplication.context = app;
        KvStoreManager.INSTANCE.init(app, app.getFilesDir().getAbsolutePath() + "/kv_h5_avatar");
        KvFacade.putValue("key_device_id", "h5-avatar-me");
        BackendStandIn backend = BackendStandIn.shared();
        HttpURLConnection c = (HttpURLConnection) new URL(backend.base + "yo/user/location/upload").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("uid", "h5-avatar-me");
        assertEquals(200, c.getResponseCode());
        List<String> avatars = backend.users.get("h5-avatar-me").avatars;
        avatars.clear();
        avatars.addAll(List.of("ga", "gb", "gc"));

        ActivityController<AvatarEditeActivity> controller = Robolectric.buildActivity(AvatarEditeActivity.class).setup();
        AvatarEditeActivity grid = controller.get();
        YoShakeFragmentTest.await(() -> grid.getItems().size() == 3);
        assertTrue(grid.findViewById(R.id.view_back).isEnabled());

        View root = grid.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView list = grid.findViewById(R.id.recyclerview_pics);
        // ItemTouchHelper moves the first avatar onto the third: a b c becomes b c a.
        assertTrue(grid.avatarAdapter.onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(2)));

        grid.findViewById(R.id.view_back).performClick();
        controller.pause().stop().destroy();
        YoShakeFragmentTest.await(() -> backend.lastParams.containsKey("/yo/user/profile/avatar/sort"));
        YoShakeFragmentTest.await(() -> avatars.get(0).equals("gb"));
        assertEquals(List.of("gb", "gc", "ga"), List.copyOf(avatars));
    }
}
