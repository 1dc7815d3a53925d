package com.galravan.photonim.imbase.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.galravan.photonim.imbase.session.SayHiSessionActivityTest.rows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import app.context.AppContext;

import backend.BackendStandIn;

import com.galravan.photon.im.PhotonIMClient;
import com.galravan.photon.im.IncomingPacketReceiver;
import com.galravan.photon.im.PhotonIMDatabase;
import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photon.im.packet.ImPacket;
import com.galravan.photon.im.packet.Msg;
import com.galravan.photonim.imbase.ImBaseBridge;
import com.galravan.photonim.imbase.R;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import chat.ui.listeners.RefreshLoadMoreListener;

/** The chat screen through its presenter: a page of history, one page more, the draft, the partner's name, recall, delete and a message coming in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatBaseActivityTest {

    @Test
    public void pagesHistoryNamesThePartnerAndRecallsAndDeletes() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        new OkHttpClient().newCall(new Request.Builder().url(backend.base + "yo/log/deviceInfo").header("uid", "im-pal-device")
                .post(new FormBody.Builder().add("name", "Im Pal").build()).build()).execute().close();
        String pal = backend.users.get("im-pal-device").id;
        PhotonIMClient.getInstance().attachUserId("im-me");
        PhotonIMClient.getInstance().login("im-token");
        for (int i = 0; i < 25; i++) {
            PhotonIMMessage m = new PhotonIMMessage();
            m.id = "im-m" + i;
            m.chatType = PhotonIMMessage.SINGLE;
            m.chatWith = pal;
            m.from = pal;
            m.time = i;
            m.content = "line " + i;
            PhotonIMDatabase.getInstance().saveMessage(m);
        }
        PhotonIMDatabase.getInstance().updateSessionDraft(PhotonIMMessage.SINGLE, pal, "half");

        try {
            open(app, pal);
        } finally {
            // Other IM tests list sessions from the same in-memory database.
            PhotonIMDatabase.getInstance().deleteSession(PhotonIMMessage.SINGLE, pal);
        }
    }

    private static void open(Application app, String pal) throws Exception {
        Intent intent = new Intent(app, ChatBaseActivity.class).putExtra(ChatBaseActivity.EXTRA_CHAT_WITH, pal);
        ChatBaseActivity chat = Robolectric.buildActivity(ChatBaseActivity.class, intent).setup().get();
        rows(chat, ChatPresenter.PAGE_SIZE);
        // Laid out, the partner's rows are shown, which asks for the partner's profile.
        android.view.View root = chat.getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        assertEquals("half", ((EditText) chat.findViewById(R.id.etInput)).getText().toString());
        for (int i = 0; i < 2000 && !"Im Pal".contentEquals(((TextView) chat.findViewById(R.id.tvTitle)).getText()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Im Pal", ((TextView) chat.findViewById(R.id.tvTitle)).getText().toString());

        new RefreshLoadMoreListener(chat).onRefresh();
        rows(chat, 25);

        ChatData first = ChatData.of(PhotonIMDatabase.getInstance().findMessageList(PhotonIMMessage.SINGLE, pal).get(0), "im-me");
        chat.presenter.revertMsg(first);
        rows(chat, 24);
        ChatData second = ChatData.of(PhotonIMDatabase.getInstance().findMessageList(PhotonIMMessage.SINGLE, pal).get(0), "im-me");
        chat.presenter.deleteMsgs(new ArrayList<>(Collections.singletonList(second)));
        rows(chat, 23);
        assertFalse(PhotonIMDatabase.getInstance().findMessageList(PhotonIMMessage.SINGLE, pal).stream()
                .anyMatch(m -> m.id.equals("im-m0") || m.id.equals("im-m1")));

        // The partner's message comes in through the client's receiver, set up by the IM module.
        ImBaseBridge.getInstance().init(new ImBaseBridge.Builder().application(app).appId("im-app"));
        byte[] packet = ImPacket.newBuilder().setMsg(Msg.newBuilder().setId("im-in").setFr(pal).setTo("im-me")
                .setTime(99).setType(1).setContent("hello back").build()).build().toByteArray();
        new IncomingPacketReceiver(PhotonIMClient.getInstance()).method(packet, packet.length);
        rows(chat, 24);
        assertEquals(0, PhotonIMDatabase.getInstance().getSessionUnreadCount(PhotonIMMessage.SINGLE, pal));
    }
}
