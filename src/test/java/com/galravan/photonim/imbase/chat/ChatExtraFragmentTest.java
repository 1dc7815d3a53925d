package com.galravan.photonim.imbase.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.context.AppContext;

import com.galravan.photon.im.PhotonIMClient;
import com.galravan.photon.im.PhotonIMDatabase;
import com.galravan.photon.im.PhotonIMMessage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The chat screen's input bar: voice mode, an emoji from the panel sent in the text, a tap on the list puts the panel away. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatExtraFragmentTest {

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void emojiGoesIntoTheSentTextAndATapOnTheListHidesThePanel() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        PhotonIMClient.getInstance().attachUserId("bar-me");
        Intent intent = new Intent(app, ChatBaseActivity.class).putExtra(ChatBaseActivity.EXTRA_CHAT_WITH, "bar-pal");
        ChatBaseActivity chat = Robolectric.buildActivity(ChatBaseActivity.class, intent).setup().get();
        ChatExtraFragment bar = chat.extraFragment;

        click(bar.ivVoice);
        assertEquals(View.VISIBLE, bar.tvVoice.getVisibility());
        assertEquals(View.GONE, bar.etInput.getVisibility());
        click(bar.ivVoice);
        assertEquals(View.VISIBLE, bar.etInput.getVisibility());

        click(bar.ivEmoji);
        ViewGroup panel = (ViewGroup) ((ViewGroup) bar.getView()).getChildAt(2);
        assertEquals(View.VISIBLE, panel.getVisibility());
        bar.etInput.setText("fine ");
        bar.etInput.setSelection(5);
        click(panel.getChildAt(1));
        click(bar.tvSendMsg);
        List<PhotonIMMessage> sent = PhotonIMDatabase.getInstance().findMessageList(PhotonIMMessage.SINGLE, "bar-pal");
        assertEquals("fine [/ok]", sent.get(sent.size() - 1).content);

        long t = SystemClock.uptimeMillis();
        chat.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        chat.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(View.GONE, panel.getVisibility());
        PhotonIMDatabase.getInstance().deleteSession(PhotonIMMessage.SINGLE, "bar-pal");
    }
}
