package com.mm.recorduisdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.context.AppContext;

/** Album cell: square, a video duration brings the play mark and the shade, a picture clears them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumItemLayoutTest {

    @Test
    public void videoCellShowsDurationWithPlayMarkAndReusedPictureCellDropsIt() {
        AppContext.initContext(RuntimeEnvironment.getApplication());
        AlbumItemLayout cell = new AlbumItemLayout(RuntimeEnvironment.getApplication(), null);
        cell.measure(View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(240, cell.getMeasuredHeight());

        cell.setDuration("00:15");
        cell.setTextNumber("2");
        assertEquals("00:15", cell.durationView.getText().toString());
        assertNotNull(cell.durationView.getCompoundDrawables()[0]);
        assertEquals(View.VISIBLE, cell.videoShadowView.getVisibility());
        assertEquals("2", cell.selectView.getText().toString());

        cell.setDuration("");
        assertNull(cell.durationView.getCompoundDrawables()[0]);
        assertEquals(View.GONE, cell.videoShadowView.getVisibility());
    }
}
