package com.galravan.photonim.imbase.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.context.AppContext;

import backend.BackendStandIn;

import com.galravan.photon.im.PhotonIMClient;
import com.galravan.photon.im.PhotonIMDatabase;
import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photon.im.core.gen.IMClientCross;
import com.galravan.photon.im.packet.ImPacket;
import com.galravan.photonim.imbase.ImBaseBridge;
import com.galravan.photonim.imbase.utils.event.ChatDataWrapper;
import com.galravan.photonim.imbase.utils.task.AsycTaskUtil;
import com.normelix.yo.ui.shake.YoShakeFragmentTest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The chat screen's read marks (each of the partner's shown messages once) and the send results the IM module posts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatMarksTest {
    private final List<ChatDataWrapper> results = new ArrayList<>();

    @Subscribe
    public void onResult(ChatDataWrapper result) {
        results.add(result);
    }

    private static ChatBaseActivity open(String pal) throws Exception {
        // Shown, the partner's rows ask the backend for the partner's profile.
        BackendStandIn.shared();
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        ImBaseBridge.getInstance().init(new ImBaseBridge.Builder().application(app).appId("marks-app"));
        PhotonIMClient.getInstance().attachUserId("marks-me");
        PhotonIMClient.getInstance().login("marks-token");
        ChatBaseActivity chat = Robolectric.buildActivity(ChatBaseActivity.class,
                new Intent(app, ChatBaseActivity.class).putExtra(ChatBaseActivity.EXTRA_CHAT_WITH, pal)).setup().get();
        return chat;
    }

    private static void layOut(ChatBaseActivity chat) throws Exception {
        View root = chat.getWindow().getDecorView();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
        }
    }

    private static List<String> readMarks(String pal) throws Exception {
        List<String> ids = new ArrayList<>();
        for (IMClientCross.QueuedPacket packet : IMClientCross.GetInstance().sentPackets()) {
            ImPacket p = ImPacket.parseFrom(packet.data);
            if (p.dataCase_ == ImPacket.MSGREAD_FIELD_NUMBER && p.getMsgRead().getTo().equals(pal)) {
                ids.add(p.getMsgRead().getMsgId());
            }
        }
        Collections.sort(ids);
        return ids;
    }

    @Test
    public void thePartnersShownMessagesAreMarkedReadOnce() throws Exception {
        for (String id : new String[]{"marks-1", "marks-2", "marks-mine"}) {
            PhotonIMMessage m = new PhotonIMMessage();
            m.id = id;
            m.chatType = PhotonIMMessage.SINGLE;
            m.chatWith = "marks-pal";
            m.from = id.equals("marks-mine") ? "marks-me" : "marks-pal";
            m.content = id;
            PhotonIMDatabase.getInstance().saveMessage(m);
        }
        ChatBaseActivity chat = open("marks-pal");
        layOut(chat);
        chat.presenter.loadHistory();
        layOut(chat);
        // The partner's profile request ends before the test does.
        boolean[] done = {false};
        AsycTaskUtil.asyncTask(() -> null, result -> done[0] = true);
        for (int i = 0; i < 300 && (!done[0] || readMarks("marks-pal").size() < 2); i++) {
            layOut(chat);
        }
        // Rows bound after the first marker queued their profile request behind it: drain again.
        boolean[] drained = {false};
        AsycTaskUtil.asyncTask(() -> null, result -> drained[0] = true);
        YoShakeFragmentTest.await(() -> drained[0]);
        PhotonIMDatabase.getInstance().deleteSession(PhotonIMMessage.SINGLE, "marks-pal");
        assertEquals(List.of("marks-1", "marks-2"), readMarks("marks-pal"));
    }

    @Test
    public void sendResultsArePostedAcceptedOrRefused() throws Exception {
        ChatBaseActivity chat = open("marks-pal2");
        EventBus.getDefault().register(this);
        try {
            chat.presenter.sendText("one");
            for (int i = 0; i < 100 && results.size() < 1; i++) layOut(chat);
            PhotonIMClient.getInstance().logout();
            chat.presenter.sendText("two");
            for (int i = 0; i < 100 && results.size() < 2; i++) layOut(chat);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        List<PhotonIMMessage> sent = PhotonIMDatabase.getInstance().findMessageList(PhotonIMMessage.SINGLE, "marks-pal2");
        PhotonIMDatabase.getInstance().deleteSession(PhotonIMMessage.SINGLE, "marks-pal2");
        assertEquals(2, results.size());
        assertEquals(sent.get(0).id, results.get(0).msgId);
        assertEquals(0, results.get(0).code);
        assertEquals(sent.get(1).id, results.get(1).chatData.getMsgId());
        assertEquals(IMClientCross.CODE_NOT_AUTHED, results.get(1).code);
    }
}
