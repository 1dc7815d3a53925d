package app.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.Gravity;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.context.AppContext;

/** Toasts from any thread: centred, built on the main looper, a repeat within 2 s dropped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToastHelperTest {
    @Before
    public void setUp() {
        AppContext.initContext(RuntimeEnvironment.getApplication());
        ToastHelper.appContext = RuntimeEnvironment.getApplication();
        ToastHelper.currentToast = null;
    }

    @Test
    public void textPostedFromAWorkerShowsCentredOnMainOnce() throws Exception {
        Thread worker = new Thread(() -> {
            ToastHelper.postText("saved", Toast.LENGTH_SHORT);
            ToastHelper.postText("saved", Toast.LENGTH_SHORT);
        });
        worker.start();
        worker.join();
        assertNull(ShadowToast.getLatestToast());
        ShadowLooper.idleMainLooper();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
    }
}
