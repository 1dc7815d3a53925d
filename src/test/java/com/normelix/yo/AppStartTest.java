package com.normelix.yo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.session2.UserSession;
import app.stats.EmptyStringProvider;
import app.stats.Statistics;

import com.normelix.yo.ud.UserManager;
import com.normelix.yo.ui.login.LoginActivity;
import com.normelix.yo.welcome.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;

import org.junit.BeforeClass;
import com.normelix.yo.ui.paint.PaintFragment;
import com.normelix.yo.ui.profile.ProfileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README, "Start"): the Application from the manifest, then the launcher, and on
 * along the app's own code. Prints each screen reached (activity and visible texts) and saves it as
 * target/screens/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the app's statics start fresh, as in a new process.
@Config(instrumentedPackages = {"com.normelix.yo"})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /** The app talks to the backend stand-in, started first on loopback. */
    @BeforeClass
    public static void startBackend() throws Exception {
        BackendStandIn.shared();
    }

    /** One process, as on a device: the first run stops at login; once signed in, the launcher reaches the tabs. */
    @Test
    public void firstRunReachesLoginThenSignedInUserReachesTheFiveTabs() throws Exception {
        assertEquals(LoginActivity.class, followFromLauncher().getClass());
        // The module Applications start (initSdks) only once the login page reports privacy agreed.
        assertSame(EmptyStringProvider.INSTANCE, Statistics.userIdProvider);
        UserManager.setAgreePrivacy(true);
        assertNotSame(EmptyStringProvider.INSTANCE, Statistics.userIdProvider);

        UserSession.setSessionId("start-session");
        UserSession.setUserId("start-user");
        UserSession.setToken("start-token");
        // A cold start again: the app was killed, so the splash is on its first launch once more.
        SplashActivity.firstLaunch = true;
        Activity next = followFromLauncher();
        assertEquals(MainActivity.class, next.getClass());
        assertEquals(5, ((MainActivity) next).getTabConfigs().size());
        // Paint and Profile are Lua pages: a click shows each tab's page fragment, which starts its loader chain.
        MainActivity main = (MainActivity) next;
        for (int tab : new int[] {2, 4}) {
            main.getTabConfigs().get(tab).getView().performClick();
            ShadowLooper.idleMainLooper();
            show(main);
        }
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PaintFragment && f.getView() != null));
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ProfileFragment && f.getView() != null));
    }

    /** Starts the launcher activity and each activity it starts in turn; returns the last one. */
    private static Activity followFromLauncher() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(org.robolectric.RuntimeEnvironment.getApplication(), SplashActivity.class);
        Activity activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        show(activity);
        Intent started;
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            Class<? extends Activity> cls = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(cls, started).setup().get();
            ShadowLooper.idleMainLooper();
            show(activity);
        }
        assertNotNull(activity);
        return activity;
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("screen: " + activity.getClass().getName() + " " + texts);
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        assertTrue(dir.isDirectory() || dir.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
