package app.executor;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Main-thread posts, and cancelling delayed posts by token. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MainThreadHandlerTest {
    private final List<String> ran = new ArrayList<>();

    private Runnable add(final String name) {
        return new Runnable() {
            @Override
            public void run() {
                ran.add(name + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@other"));
            }
        };
    }

    @Test
    public void delayedPostsRunOnMainUnlessTheirTokenIsCancelled() {
        MainThreadHandler.post2(add("now"));
        MainThreadHandler.postDelayed(42, add("cancelled"), 300);
        MainThreadHandler.postDelayed(new StringBuilder("other"), add("kept"), 300);
        // A number token is matched by its text, so "42" cancels what was posted with 42.
        MainThreadHandler.cancel("42");
        ShadowLooper.idleMainLooper(299, TimeUnit.MILLISECONDS);
        assertEquals(List.of("now@main"), ran);
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(List.of("now@main", "kept@main"), ran);
    }

    @Test(expected = IllegalArgumentException.class)
    public void delayedPostNeedsAPositiveDelay() {
        MainThreadHandler.postDelayed("t", add("x"), 0);
    }

    @Test(expected = IllegalArgumentException.class)
    public void cancelNeedsAToken() {
        MainThreadHandler.cancel(null);
    }
}
