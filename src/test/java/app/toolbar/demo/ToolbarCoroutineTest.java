package app.toolbar.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.mk.toolbar.ToolbarButtonData;
import app.mk.toolbar.ToolbarStyleData;
import com.talvetra.mk.bussiness.R;
import talvetra.com.mklibrary.core.base.ui.MKWebView;

/** A page's toolbar style paints bar and status bar, and its button calls the page callback named by its title. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToolbarCoroutineTest {

    @Test
    public void styleAndButtonFollowThePage() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity screen = controller.setup().get();
        Toolbar toolbar = new Toolbar(screen);
        MKWebView page = new MKWebView(screen);
        MKToolbarHelper helper = new MKToolbarHelper(page);

        new ToolbarStyleCoroutine(new ToolbarStyleData(0, "10,20,30", null, null, null), screen, toolbar, helper).invoke();
        assertEquals(Color.rgb(10, 20, 30), ((ColorDrawable) toolbar.getBackground()).getColor());
        assertEquals(Color.rgb(10, 20, 30), screen.getWindow().getStatusBarColor());
        assertNotNull(toolbar.getNavigationIcon());

        new ToolbarButtonCoroutine(new ToolbarButtonData(false, "Share", "h8cb", null), helper, toolbar).invoke();
        MenuItem item = toolbar.getMenu().findItem(R.id.toolbar_single_menu_id);
        assertEquals("Share", item.getTitle().toString());
        toolbar.getMenu().performIdentifierAction(R.id.toolbar_single_menu_id, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("h8cb(\"\")", shadowOf(page).getLastEvaluatedJavascript());

        new ToolbarButtonCoroutine(new ToolbarButtonData(true, "Share", "h8cb", null), helper, toolbar).invoke();
        assertFalse(item.isVisible());
    }
}
