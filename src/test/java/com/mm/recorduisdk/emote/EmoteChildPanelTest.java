package com.mm.recorduisdk.emote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.mm.recorduisdk.widget.comment.CommentView;
import com.normelix.yo.ud.LuaCommentLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.context.AppContext;
import app.ui.nav.ToolbarActivity;

/** The comment bar's emote panel: its delete key deletes once, then keeps deleting while held; send sends the text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmoteChildPanelTest {

    @Test
    public void heldDeleteKeepsDeletingUntilReleasedAndSendSendsTheRest() {
        AppContext.initContext(RuntimeEnvironment.getApplication());
        ToolbarActivity activity = Robolectric.buildActivity(ToolbarActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        LuaCommentLayout layout = new LuaCommentLayout(activity);
        root.addView(layout);
        CommentView comment = layout.commentView;
        List<String> sent = new ArrayList<>();
        comment.setOutsideCommentListener(sent::add);
        comment.setEditText("abcdef");

        comment.emoteButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EmoteChildPanel panel = comment.emotePanel;
        assertTrue(comment.emotePanelShown);

        touch(panel, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("abcde", comment.editText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(650));
        assertEquals("abc", comment.editText.getText().toString());
        touch(panel, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("abc", comment.editText.getText().toString());

        panel.sendView.performClick();
        assertEquals(List.of("abc"), sent);
        assertEquals("", comment.editText.getText().toString());
    }

    private static void touch(EmoteChildPanel panel, int action) {
        long now = SystemClock.uptimeMillis();
        panel.deleteView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }
}
