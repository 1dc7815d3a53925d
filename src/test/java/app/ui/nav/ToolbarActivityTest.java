package app.ui.nav;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.appcompat.widget.Toolbar;

import com.ralrarix.mln.kit.wrapper_fundamental.R;
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.utils.toolbar.CompatAppbarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** ToolbarActivity finds the toolbar and app bar of the content it is given and opens the app bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToolbarActivityTest {

    @Test
    public void contentWithAnAppBarShowsItExpanded() throws Exception {
        ToolbarActivity screen = Robolectric.buildActivity(ToolbarActivity.class).setup().get();
        // The app bar is built as a layout file builds it.
        CompatAppbarLayout appBar = (CompatAppbarLayout) screen.getLayoutInflater().createView(screen,
                CompatAppbarLayout.class.getName(), null, Robolectric.buildAttributeSet().build());
        appBar.setId(R.id.appbar_id);
        Toolbar toolbar = new Toolbar(screen);
        toolbar.setId(R.id.toolbar_id);
        appBar.addView(toolbar);
        screen.setContentView(appBar);
        assertTrue(appBar.expaned);
        assertSame(toolbar, screen.toolbar);
    }
}
