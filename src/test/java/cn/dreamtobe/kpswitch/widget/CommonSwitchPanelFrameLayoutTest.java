package cn.dreamtobe.kpswitch.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Panel under the keyboard: a hidden panel measures to nothing and goes; full screen keeps its own flag. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonSwitchPanelFrameLayoutTest {
    private CommonSwitchPanelFrameLayout panel() {
        return new CommonSwitchPanelFrameLayout(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
    }

    @Test
    public void hiddenPanelMeasuresToNothingUntilShown() {
        CommonSwitchPanelFrameLayout panel = panel();
        panel.hide();
        assertFalse(panel.isVisible());
        panel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(0, panel.getMeasuredHeight());
        panel.setVisibility(View.VISIBLE);
        assertTrue(panel.isVisible());
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void fullScreenFlagIsSeparateAndClearingItDropsAnInvisiblePanel() {
        CommonSwitchPanelFrameLayout panel = panel();
        panel.setPanelVisible(true);
        panel.setFullScreenActivity(true);
        assertFalse(panel.isPanelVisible());
        panel.setVisibility(View.INVISIBLE);
        panel.setPanelVisible(false);
        assertEquals(View.GONE, panel.getVisibility());
    }
}
