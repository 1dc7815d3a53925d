package app.webcache;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import kotlin.jvm.internal.Ref;
import talvetra.com.mklibrary.core.base.ui.MKWebView;

/** A web view whose renderer is gone is destroyed with the cached pool, and the crash counts as handled. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheReloadClientTest {
    @Test
    public void aGoneRendererEmptiesThePoolAndDestroysItsView() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        MKWebView view = new MKWebView(screen);
        CachePoolManager.pool.get().add(new MKWebView(screen));
        Ref.ObjectRef<MKWebView> owner = new Ref.ObjectRef<>();
        owner.element = view;
        assertTrue(new CacheReloadClient(owner).onRenderProcessGone(view, null));
        assertTrue(view.destroyed);
        assertTrue(CachePoolManager.pool.get().isEmpty());
    }
}
