package com.galravan.photonim.imbase.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galravan.photon.im.PhotonIMClient;
import com.galravan.photon.im.PhotonIMDatabase;
import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photonim.imbase.base.mvp.base.IPresenter;
import com.galravan.photonim.imbase.session.adapter.SessionData;
import com.galravan.photonim.imbase.session.isession.ISessionView;
import com.galravan.photonim.imbase.utils.recycleadapter.RvBaseAdapter;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SessionPresenterTest {

    static class View2 extends ISessionView {
        int loads;
        Boolean noMsg;
        int changed = -1;

        @Override public IPresenter getIPresenter() { return null; }
        @Override public int getLayout() { return 0; }
        @Override public void initViews(View view) { }
        @Override public void onLoad() { }
        @Override public RecyclerView getRecycleView() { return null; }
        @Override public RvBaseAdapter getAdapter() { return null; }
        @Override public void dismissSessionDialog() { }
        @Override public void notifyDataSetChanged() { loads++; }
        @Override public void notifyItemChanged(int index) { changed = index; }
        @Override public void notifyItemInserted(int index) { }
        @Override public void setNoMsgViewVisibility(boolean show) { noMsg = show; }
    }

    static void save(String id, String chatWith, String from, long time) {
        PhotonIMMessage m = new PhotonIMMessage();
        m.id = id;
        m.chatType = PhotonIMMessage.SINGLE;
        m.chatWith = chatWith;
        m.from = from;
        m.time = time;
        m.content = id;
        PhotonIMDatabase.getInstance().saveMessage(m);
    }

    private static void load(SessionPresenter presenter, View2 view) {
        int before = view.loads;
        presenter.loadSayHiSession();
        for (int i = 0; i < 2000 && view.loads == before; i++) {
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void sayHiListHoldsUnansweredChatsWithUnreadCounts() {
        PhotonIMClient.getInstance().attachUserId("me");
        save("a1", "stranger", "stranger", 1);
        save("a2", "stranger", "stranger", 2);
        save("b1", "friend", "friend", 3);
        save("b2", "friend", "me", 4);
        View2 view = new View2();
        SessionPresenter sayHi = new SessionPresenter(view, true);
        load(sayHi, view);

        List<SessionData> data = sayHi.initData();
        assertEquals(1, data.size());
        assertEquals("stranger", data.get(0).getChatWith());
        assertEquals("a2", data.get(0).getLastMsgContent());
        assertEquals(2, data.get(0).getUnReadCount());
        assertFalse(view.noMsg);

        View2 other = new View2();
        SessionPresenter normal = new SessionPresenter(other, false);
        load(normal, other);
        assertTrue(normal.initData().stream().anyMatch(s -> "friend".equals(s.getChatWith())));

        sayHi.clearSesionUnReadCount(PhotonIMMessage.SINGLE, "stranger");
        assertEquals(0, data.get(0).getUnReadCount());
        assertEquals(0, view.changed);
        assertEquals(0, PhotonIMDatabase.getInstance().getSessionUnreadCount(PhotonIMMessage.SINGLE, "stranger"));

        sayHi.deleteSession(data.get(0));
        assertTrue(view.noMsg);
        assertTrue(PhotonIMDatabase.getInstance().findMessageList(PhotonIMMessage.SINGLE, "stranger").isEmpty());
    }
}
