// Stand-in for the Photon IM SDK's local message database (PhotonIMDatabase), held in memory: messages
// by conversation (chat type and chat partner), their extras, session drafts and the pending rows of
// sent messages that wait for a result.
package com.galravan.photon.im;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PhotonIMDatabase {
    private static final PhotonIMDatabase INSTANCE = new PhotonIMDatabase();
    private static final Map<String, PendingMessage> pending = new LinkedHashMap<>();

    private final Map<String, LinkedHashMap<String, PhotonIMMessage>> messages = new HashMap<>();
    private final Map<String, Map<String, String>> extras = new HashMap<>();
    private final Map<String, String> drafts = new HashMap<>();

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
        list.put(message.id, message);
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
