package com.normelix.yo.ui.profile.avatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.normelix.yo.ui.shake.YoShakeFragmentTest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.context.AppContext;
import app.storage.kv.KvFacade;
import app.storage.kv.KvStoreManager;

import backend.BackendStandIn;

import com.normelix.yo.MuaApplication;
import com.normelix.yo.R;
import com.normelix.yo.camera.AvatarCameraActivity;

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

/** The avatar grid against the backend stand-in: loaded, reordered by a drag, re-shot, the order saved on leaving; a style deleted from the style pages, also after "next". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AvatarEditeActivityTest {

    @Test
    public void aDraggedAvatarKeepsItsNewPlaceOnTheServer() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        List<String> avatars = signIn(backend, "h5-avatar-me").avatars;
        avatars.clear();
        avatars.addAll(List.of("ga", "gb", "gc"));

        ActivityController<AvatarEditeActivity> controller = Robolectric.buildActivity(AvatarEditeActivity.class).setup();
        AvatarEditeActivity grid = controller.get();
        RecyclerView list = shown(grid, 3);
        // ItemTouchHelper moves the first avatar onto the third: a b c becomes b c a.
        assertTrue(grid.avatarAdapter.onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(2)));

        // No re-shoot this week yet: the camera opens to update the avatar.
        grid.findViewById(R.id.view_reset_photo).performClick();
        Intent camera = shadowOf(grid).getNextStartedActivity();
        assertEquals(AvatarCameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("yo_update_avatar", camera.getStringExtra("param_scene"));
        grid.findViewById(R.id.view_back).performClick();
        controller.pause().stop().destroy();
        YoShakeFragmentTest.await(() -> backend.lastParams.containsKey("/yo/user/profile/avatar/sort"));
        YoShakeFragmentTest.await(() -> List.copyOf(avatars).equals(List.of("gb", "gc", "ga"))); // the server's sort empties the list first
        assertEquals(List.of("gb", "gc", "ga"), List.copyOf(avatars));
    }

    /** A tapped avatar opens its styles; the shown style goes on the server once confirmed, and the page shows the next one. */
    @Test
    public void aConfirmedDeleteRemovesTheShownStyleAndShowsTheNext() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        BackendStandIn.User me = signIn(backend, "h5-style-me");
        me.avatars.clear();
        me.avatars.add("sa");
        me.styles.put("sa", new java.util.concurrent.CopyOnWriteArrayList<>(List.of("sa-1", "sa-2", "sa-3")));
        AvatarEditeActivity grid = Robolectric.buildActivity(AvatarEditeActivity.class).setup().get();
        shown(grid, 1).findViewHolderForAdapterPosition(0).itemView.performClick();

        android.content.Intent opened = shadowOf(grid).getNextStartedActivity();
        com.normelix.yo.imagebroswer.AvatarEditeDetailActivity styles = Robolectric.buildActivity(com.normelix.yo.imagebroswer.AvatarEditeDetailActivity.class, opened).setup().get();
        android.widget.TextView title = styles.findViewById(R.id.include_feed_tv_index);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals("sa-1", title.getText().toString());
        styles.findViewById(R.id.view_save).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        YoShakeFragmentTest.await(() -> me.styles.get("sa").size() == 2);
        assertEquals("sa-1", backend.lastParams.get("/yo/user/profile/avatar/del").get("avatarGuid"));
        assertEquals("sa-2", title.getText().toString());
    }

    /** "Next" shows, titles and deletes the next style; that style stands for its avatar in the order saved from the grid, which the next visit shows. */
    @Test
    public void theNextStyleIsTitledDeletedAndStandsForItsAvatarInTheSavedOrder() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        BackendStandIn.User me = signIn(backend, "h5-next-me");
        me.avatars.clear();
        me.avatars.addAll(List.of("r1", "r2", "r3", "r4"));
        me.styles.put("r2", new java.util.concurrent.CopyOnWriteArrayList<>(List.of("r2-x", "r2-y", "r2-z")));
        ActivityController<AvatarEditeActivity> controller = Robolectric.buildActivity(AvatarEditeActivity.class).setup();
        AvatarEditeActivity grid = controller.get();
        shown(grid, 4).findViewHolderForAdapterPosition(1).itemView.performClick();

        com.normelix.yo.imagebroswer.AvatarEditeDetailActivity styles = Robolectric.buildActivity(
                com.normelix.yo.imagebroswer.AvatarEditeDetailActivity.class, shadowOf(grid).getNextStartedActivity()).setup().get();
        android.widget.TextView title = styles.findViewById(R.id.include_feed_tv_index);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        styles.findViewById(R.id.view_reset).performClick();
        assertEquals("r2-y", title.getText().toString());
        styles.findViewById(R.id.view_save).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        YoShakeFragmentTest.await(() -> me.styles.get("r2").size() == 2);
        assertEquals(List.of("r2-x", "r2-z"), List.copyOf(me.styles.get("r2")));
        styles.findViewById(R.id.view_close).performClick();

        RecyclerView list = shown(grid, 4);
        assertTrue(grid.avatarAdapter.onMove(list, list.findViewHolderForAdapterPosition(3), list.findViewHolderForAdapterPosition(0)));
        controller.pause().stop().destroy();
        YoShakeFragmentTest.await(() -> List.copyOf(me.avatars).equals(List.of("r4", "r1", "r2", "r3"))); // the server's sort empties the list first
        assertEquals(List.of("r4", "r1", "r2", "r3"), List.copyOf(me.avatars));
        shown(Robolectric.buildActivity(AvatarEditeActivity.class).setup().get(), 4);
        assertEquals(List.of("r4", "r1", "r2", "r3"), app.profile.avatar.item.AvatarItemCache.items.stream()
                .map(AvatarItemData::getAvatarGuid).collect(java.util.stream.Collectors.toList()));
    }

    private static BackendStandIn.User signIn(BackendStandIn backend, String uid) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        MuaApplication.context = app;
        KvStoreManager.INSTANCE.init(app, app.getFilesDir().getAbsolutePath() + "/kv_h5_avatar");
        KvFacade.putValue("key_device_id", uid);
        HttpURLConnection c = (HttpURLConnection) new URL(backend.base + "yo/user/location/upload").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("uid", uid);
        assertEquals(200, c.getResponseCode());
        return backend.users.get(uid);
    }

    /** The grid once it holds n avatars, laid out on a phone screen. */
    private static RecyclerView shown(AvatarEditeActivity grid, int n) throws InterruptedException {
        YoShakeFragmentTest.await(() -> grid.getItems().size() == n);
        assertTrue(grid.findViewById(R.id.view_back).isEnabled());
        View root = grid.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return grid.findViewById(R.id.recyclerview_pics);
    }
}
