package com.ralrarix.mln.kit.wrapper_mln.fundamental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.normelix.yo.MuaApplication;
import com.ralrarix.mln.kit.wrapper_fundamental.view.BaseScrollSwitchView.Status;
import com.ralrarix.mln.kit.wrapper_fundamental.view.SimpleScrollSwitchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import app.context.AppContext;

/** The half page's bottom sheet: a slow short drag settles back open, a fling down closes the sheet and the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MuaHalfActivitySheetTest {
    @Test
    public void slowDragSettlesBackAndFlingDownClosesThePage() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        MuaApplication.context = app;
        MuaHalfActivity page = Robolectric.buildActivity(MuaHalfActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        SimpleScrollSwitchView sheet = (SimpleScrollSwitchView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(View.VISIBLE, sheet.getVisibility());
        assertEquals(Status.OPEN, sheet.getCurrentStatus());
        float y = sheet.getTopHeight() + 40;

        drag(sheet, y, 30, 1000);
        assertEquals(Status.OPEN, sheet.getCurrentStatus());
        assertEquals(0f, sheet.contentView.getTranslationY(), 0.5f);
        assertFalse(page.isFinishing());

        drag(sheet, y, 200, 40);
        assertEquals(Status.CLOSE, sheet.getCurrentStatus());
        assertEquals(sheet.totalHeight - sheet.getTopHeight(), sheet.contentView.getTranslationY(), 0.5f);
        assertTrue(page.isFinishing());
    }

    /** Finger down at y, moved by dy over ms in ten steps, lifted; then the settle animation runs out. */
    private static void drag(View sheet, float y, float dy, long ms) {
        long down = SystemClock.uptimeMillis();
        sheet.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            sheet.dispatchTouchEvent(MotionEvent.obtain(down, down + ms * i / 10, MotionEvent.ACTION_MOVE, 100, y + dy * i / 10, 0));
        }
        sheet.dispatchTouchEvent(MotionEvent.obtain(down, down + ms, MotionEvent.ACTION_UP, 100, y + dy, 0));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
