package app.toast2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.Gravity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.context.AppContext;

/** Toasts asked for on any thread are built and shown centred on the main looper. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToastBaseTest {
    @Test
    public void textFromAWorkerIsShownCentredOnMain() throws Exception {
        AppContext.initContext(RuntimeEnvironment.getApplication());
        ToastBase.appContext = RuntimeEnvironment.getApplication();
        Thread worker = new Thread(() -> ToastBase.show("saved", 0));
        worker.start();
        worker.join();
        assertNull(ShadowToast.getLatestToast());
        ShadowLooper.idleMainLooper();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
    }

    @Test
    public void nothingIsShownBeforeTheAppContextIsSet() {
        ToastBase.appContext = RuntimeEnvironment.getApplication();
        AppContext.context = null;
        ToastBase.show("early", 0);
        ShadowLooper.idleMainLooper();
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
