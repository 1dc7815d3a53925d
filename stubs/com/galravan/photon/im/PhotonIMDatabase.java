// Stand-in for the Photon IM SDK's local message database (PhotonIMDatabase), held in memory: messages
// by conversation (chat type and chat partner), their extras, session drafts and the pending rows of
// sent messages that wait for a result, and each session's unread count of received messages.
package com.galravan.photon.im;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PhotonIMDatabase {
    private static final PhotonIMDatabase INSTANCE = new PhotonIMDatabase();
    private static final Map<String, PendingMessage> pending = new LinkedHashMap<>();

    private final Map<String, LinkedHashMap<String, PhotonIMMessage>> messages = new HashMap<>();
    private final Map<String, Map<String, String>> extras = new HashMap<>();
    private final Map<String, String> drafts = new HashMap<>();
    private final Map<String, Integer> unread = new HashMap<>();

    public static PhotonIMDatabase getInstance() {
        return INSTANCE;
    }

    private static String key(int chatType, String chatWith) {
        return chatType + "|" + chatWith;
    }

    public synchronized void saveMessage(PhotonIMMessage message) {
        LinkedHashMap<String, PhotonIMMessage> list = messages.get(key(message.chatType, message.chatWith));
        if (list == null) {
            list = new LinkedHashMap<>();
            messages.put(key(message.chatType, message.chatWith), list);
        }
        boolean incoming = message.from != null && !message.from.equals(PhotonIMClient.getInstance().getUserId());
        if (list.put(message.id, message) == null && incoming) {
            Integer count = unread.get(key(message.chatType, message.chatWith));
            unread.put(key(message.chatType, message.chatWith), count == null ? 1 : count + 1);
        }
    }

    /** The conversation's messages, oldest first. */
    public synchronized List<PhotonIMMessage> findMessageList(int chatType, String chatWith) {
        LinkedHashMap<String, PhotonIMMessage> list = messages.get(key(chatType, chatWith));
        return list == null ? new ArrayList<PhotonIMMessage>() : new ArrayList<>(list.values());
    }

    /** One session per conversation with messages, the latest message first. */
    public synchronized List<PhotonIMSession> findSessionList() {
        List<PhotonIMSession> sessions = new ArrayList<>();
        for (Map.Entry<String, LinkedHashMap<String, PhotonIMMessage>> entry : messages.entrySet()) {
            if (entry.getValue().isEmpty()) {
                continue;
            }
            PhotonIMMessage last = null;
            for (PhotonIMMessage m : entry.getValue().values()) {
                last = m;
            }
            PhotonIMSession session = new PhotonIMSession();
            session.chatType = last.chatType;
            session.chatWith = last.chatWith;
            session.lastMsgId = last.id;
            session.lastMsgFr = last.from;
            session.lastMsgContent = last.content;
            session.lastMsgTime = last.time;
            Integer count = unread.get(entry.getKey());
            session.unreadCount = count == null ? 0 : count;
            session.draft = drafts.get(entry.getKey());
            sessions.add(session);
        }
        Collections.sort(sessions, (a, b) -> Long.compare(b.lastMsgTime, a.lastMsgTime));
        return sessions;
    }

    public synchronized int getSessionUnreadCount(int chatType, String chatWith) {
        Integer count = unread.get(key(chatType, chatWith));
        return count == null ? 0 : count;
    }

    public synchronized void updateSessionUnreadCount(int chatType, String chatWith, int count) {
        unread.put(key(chatType, chatWith), count);
    }

    /** Deletes the conversation with its messages, unread count and draft. */
    public synchronized void deleteSession(int chatType, String chatWith) {
        messages.remove(key(chatType, chatWith));
        unread.remove(key(chatType, chatWith));
        drafts.remove(key(chatType, chatWith));
    }


    public synchronized void deleteMessage(int chatType, String chatWith, String msgId) {
        LinkedHashMap<String, PhotonIMMessage> list = messages.get(key(chatType, chatWith));
        if (list != null) {
            list.remove(msgId);
        }
        extras.remove(key(chatType, chatWith) + "|" + msgId);
    }

    /** Replaces the message's extra; null clears it. */
    public synchronized void updateMessageExtra(int chatType, String chatWith, String msgId, Map<String, String> extra) {
        String k = key(chatType, chatWith) + "|" + msgId;
        if (extra == null) {
            extras.remove(k);
        } else {
            extras.put(k, new HashMap<>(extra));
        }
    }

    public synchronized String getSessionDraft(int chatType, String chatWith) {
        return drafts.get(key(chatType, chatWith));
    }

    public synchronized void updateSessionDraft(int chatType, String chatWith, String draft) {
        if (draft == null || draft.isEmpty()) {
            drafts.remove(key(chatType, chatWith));
        } else {
            drafts.put(key(chatType, chatWith), draft);
        }
    }

    static void savePending(PendingMessage message) {
        synchronized (pending) {
            pending.put(message.id, message);
        }
    }

    /** Deletes the pending row of a sent message once its result is in. */
    public static void deleteMessage(String id) {
        synchronized (pending) {
            pending.remove(id);
        }
    }
}
