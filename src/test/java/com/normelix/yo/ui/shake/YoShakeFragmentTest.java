package com.normelix.yo.ui.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.context.AppContext;
import app.shake.sensor.ShakeConfig;
import app.storage.kv.KvFacade;
import app.storage.kv.KvStoreManager;

import backend.BackendStandIn;

import com.normelix.yo.MuaApplication;
import com.normelix.yo.R;
import com.normelix.yo.jdbox2d.BubbleContainerView;
import com.normelix.yo.publish.MatchCardActivity;
import com.normelix.yo.ui.shake.view.BubbleView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The Shake tab against the backend stand-in: nearby users into the bubble wall, a tap to a match card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YoShakeFragmentTest {
    private BackendStandIn backend;

    @Before
    public void init() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        MuaApplication.context = app;
        KvStoreManager.INSTANCE.init(app, app.getFilesDir().getAbsolutePath() + "/kv_h5_shake");
        KvFacade.putValue("key_device_id", "h5-shake-me");
        backend = BackendStandIn.shared();
        // Twelve people nearby, each known to the stand-in by the device that called it.
        for (int i = 0; i < 12; i++) {
            HttpURLConnection c = (HttpURLConnection) new URL(backend.base + "yo/user/location/upload").openConnection();
            c.setRequestMethod("POST");
            c.setRequestProperty("uid", "h5-near-" + i);
            c.setDoOutput(true);
            c.getOutputStream().close();
            assertEquals(200, c.getResponseCode());
        }
    }

    private static YoShakeFragment openTab() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        YoShakeFragment tab = new YoShakeFragment();
        tab.isPreLoading = true;
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return tab;
    }

    /** Runs the main looper until done holds (at most 20 s); the other screen tests wait the same way. */
    public static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void nearbyUsersFillTheBubbleWallAndATapOpensTheMatchCard() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        YoShakeFragment tab = openTab();
        await(() -> tab.getPresenter().getShakeInfo() != null);

        assertEquals("30", backend.lastParams.get("/yo/nearby/gacha/index").get("count"));
        int shown = ShakeConfig.INSTANCE.bubblePositions().size();
        int total = tab.getPresenter().getShakeInfo().getUsers().size();
        assertTrue(total >= 12);
        // The wall shows the first users; the rest follow right after them, none skipped.
        assertEquals(Math.min(shown, total), tab.getPresenter().getDisplayUsers().size());
        assertEquals(tab.getPresenter().getShakeInfo().getUsers().get(shown), tab.getPresenter().getRemainingUsers().get(0));
        assertEquals(total, shown + tab.getPresenter().getRemainingUsers().size());
        BubbleContainerView wall = tab.getBubbleContainer();
        int bubbles = 0;
        for (int i = 0; i < wall.getChildCount(); i++) {
            bubbles += wall.getChildAt(i) instanceof BubbleView ? 1 : 0;
        }
        assertEquals(shown, bubbles);
        // Back from another tab, the wall moves again at once.
        tab.onFragmentPause();
        tab.onFragmentResume();
        assertTrue(wall.getBubbleHelper().getRunning());

        // A tap checks the match with the tap's user, spins the wall and opens that user's card.
        String target = tab.getPresenter().getShakeInfo().getUserForClick();
        tab.contentView.findViewById(R.id.btn_shake).performClick();
        await(() -> backend.lastParams.containsKey("/yo/nearby/gacha/check"));
        assertEquals(target, backend.lastParams.get("/yo/nearby/gacha/check").get("remoteId"));
        Intent card = null;
        for (int i = 0; i < 2000 && card == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            card = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(card);
        assertEquals(MatchCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(target, card.getStringExtra("userId"));
        assertEquals("click", card.getStringExtra("source"));
    }

    @Test
    public void theNotificationPromptCountsEachDismissal() throws Exception {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationsEnabled(false);
        KvFacade.putInt("user_notify_show_count", 0);
        YoShakeFragment tab = openTab();
        assertTrue(tab.getNotifyDialog().isShowing());
        tab.getNotifyDialog().findViewById(R.id.tv_cancel).performClick();
        assertEquals(1, KvFacade.getInt("user_notify_show_count", 0));
        // Shown once and closed: the next visit within five days shows no prompt.
        assertEquals(null, openTab().getNotifyDialog());
    }
}
