package com.galravan.photonim.imbase.session;

import android.os.Handler;
import android.os.Looper;

import com.galravan.photon.im.PhotonIMClient;
import com.galravan.photon.im.PhotonIMDatabase;
import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photon.im.PhotonIMSession;
import com.galravan.photonim.imbase.session.adapter.SessionData;
import com.galravan.photonim.imbase.session.isession.ISessionPresenter;
import com.galravan.photonim.imbase.session.isession.ISessionView;

import java.util.ArrayList;
import java.util.List;

/**
 * Session list presenter over the IM database. Built with sayHi true it lists the say-hi sessions
 * (single chats the user has not answered yet), otherwise the others. Loading reads the database
 * off the main thread and hands the list to the view on the main thread.
 */
public class SessionPresenter extends ISessionPresenter {
    private final boolean sayHi;
    private final List<SessionData> data = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SessionPresenter(ISessionView view, boolean sayHi) {
        super(view);
        this.sayHi = sayHi;
    }

    @Override
    public List<SessionData> initData() {
        return data;
    }

    @Override
    public void loadSayHiSession() {
        new Thread(() -> {
            final List<SessionData> sessions = new ArrayList<>();
            PhotonIMDatabase database = PhotonIMDatabase.getInstance();
            String me = PhotonIMClient.getInstance().getUserId();
            for (PhotonIMSession session : database.findSessionList()) {
                if (isSayHi(database, session, me) == sayHi) {
                    SessionData sessionData = new SessionData(session.chatType, session.chatWith);
                    sessionData.setLastMsgContent(session.lastMsgContent);
                    sessionData.setLastMsgTime(session.lastMsgTime);
                    sessionData.setUnReadCount(session.unreadCount);
                    sessions.add(sessionData);
                }
            }
            mainHandler.post(() -> {
                data.clear();
                data.addAll(sessions);
                view.notifyDataSetChanged();
                view.setNoMsgViewVisibility(data.isEmpty());
            });
        }, "session-load").start();
    }

    private static boolean isSayHi(PhotonIMDatabase database, PhotonIMSession session, String me) {
        if (session.chatType != PhotonIMMessage.SINGLE) {
            return false;
        }
        for (PhotonIMMessage message : database.findMessageList(session.chatType, session.chatWith)) {
            if (message.from == null || message.from.equals(me)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void updateSessionAtType(SessionData sessionData) {
        sessionData.setShowAtTip(false);
        view.notifyItemChanged(sessionData.getItemPosition());
    }

    @Override
    public void deleteSession(SessionData sessionData) {
        PhotonIMDatabase.getInstance().deleteSession(sessionData.getChatType(), sessionData.getChatWith());
        data.remove(sessionData);
        view.notifyDataSetChanged();
        view.setNoMsgViewVisibility(data.isEmpty());
    }

    @Override
    public void clearSesionUnReadCount(int chatType, String chatWith) {
        PhotonIMDatabase.getInstance().updateSessionUnreadCount(chatType, chatWith, 0);
        for (int i = 0; i < data.size(); i++) {
            SessionData sessionData = data.get(i);
            if (sessionData.getChatType() == chatType && sessionData.getChatWith().equals(chatWith)) {
                sessionData.setUnReadCount(0);
                view.notifyItemChanged(i);
            }
        }
    }
}
