package com.galravan.photonim.imbase.session;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galravan.photon.im.PhotonIMClient;
import com.galravan.photon.im.PhotonIMDatabase;
import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photonim.imbase.R;
import com.galravan.photonim.imbase.chat.ChatBaseActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SayHiSessionActivityTest {

    private static void save(String id, String from, long time) {
        PhotonIMMessage m = new PhotonIMMessage();
        m.id = id;
        m.chatType = PhotonIMMessage.SINGLE;
        m.chatWith = "visitor";
        m.from = from;
        m.time = time;
        m.content = "hello " + id;
        PhotonIMDatabase.getInstance().saveMessage(m);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /** Waits for the chat screen's history, which loads off the main thread, to show n rows. */
    public static void rows(ChatBaseActivity chat, int n) throws InterruptedException {
        for (int i = 0; i < 2000 && chat.recyclerView.getAdapter().getItemCount() != n; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(n, chat.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void sayHiListOpensTheChatWhichSendsAndKeepsDraft() throws Exception {
        PhotonIMClient.getInstance().attachUserId("me");
        save("a1", "visitor", 1);
        save("a2", "visitor", 2);

        SayHiSessionActivity sayHi = Robolectric.buildActivity(SayHiSessionActivity.class).setup().get();
        RecyclerView list = sayHi.findViewById(R.id.recyclerView);
        for (int i = 0; i < 2000 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        layout(sayHi.getWindow().getDecorView());
        View row = list.getChildAt(0);
        assertEquals("hello a2", ((TextView) row.findViewById(R.id.tvMsgContent)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tvUnRead)).getText().toString());

        row.findViewById(R.id.item_msg_llRoot).performClick();
        Intent intent = shadowOf(sayHi).getNextStartedActivity();
        assertEquals(ChatBaseActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<ChatBaseActivity> controller = Robolectric.buildActivity(ChatBaseActivity.class, intent).setup();
        ChatBaseActivity chat = controller.get();
        rows(chat, 2);
        assertEquals(0, PhotonIMDatabase.getInstance().getSessionUnreadCount(PhotonIMMessage.SINGLE, "visitor"));

        EditText input = chat.findViewById(R.id.etInput);
        input.setText("hi there");
        chat.findViewById(R.id.tvSendMsg).performClick();
        List<PhotonIMMessage> history = PhotonIMDatabase.getInstance().findMessageList(PhotonIMMessage.SINGLE, "visitor");
        assertEquals(3, history.size());
        assertEquals("me", history.get(2).from);
        assertEquals("hi there", history.get(2).content);
        rows(chat, 3);

        input.setText("half typed");
        controller.pause();
        assertEquals("half typed", PhotonIMDatabase.getInstance().getSessionDraft(PhotonIMMessage.SINGLE, "visitor"));
    }
}
