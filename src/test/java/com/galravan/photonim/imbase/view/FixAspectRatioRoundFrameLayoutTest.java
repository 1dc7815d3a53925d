package com.galravan.photonim.imbase.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rounded layout keeps its height at the width over the aspect ratio. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FixAspectRatioRoundFrameLayoutTest {

    @Test
    public void ratioSetInCodeOnALayoutBuiltInCodeIsApplied() {
        FixAspectRatioRoundFrameLayout layout = new FixAspectRatioRoundFrameLayout(RuntimeEnvironment.getApplication());
        layout.setAspectRatio(0.75);
        layout.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST));
        assertEquals(400, layout.getMeasuredHeight());
    }
}
