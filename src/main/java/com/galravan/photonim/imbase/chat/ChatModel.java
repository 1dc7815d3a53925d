package com.galravan.photonim.imbase.chat;

import com.galravan.photon.im.PhotonIMClient;
import com.galravan.photon.im.PhotonIMDatabase;
import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photonim.imbase.chat.ichat.IChatModel;
import com.galravan.photonim.imbase.utils.task.AsycTaskUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import chat.ui.listeners.ChatListTask;
import chat.ui.listeners.ClearChatContentListener;
import chat.ui.listeners.DeleteMessageTask;
import chat.ui.listeners.DeleteMessagesTask;
import chat.ui.listeners.DraftListener;
import chat.ui.listeners.EmptyTaskListener;
import chat.ui.listeners.LoadHistoryCheckedTaskListener;
import chat.ui.listeners.SessionDraftTask;

/** The chat screen's data over the IM database and client; the work runs through AsycTaskUtil. */
public class ChatModel implements IChatModel {

    @Override
    public void loadHistory(final int chatType, final String chatWith, final int count, OnLoadHistoryListener l) {
        AsycTaskUtil.asyncTask(() -> {
            List<PhotonIMMessage> all = PhotonIMDatabase.getInstance().findMessageList(chatType, chatWith);
            String me = PhotonIMClient.getInstance().getUserId();
            List<ChatData> list = new ArrayList<>();
            Map<String, ChatData> byId = new HashMap<>();
            for (PhotonIMMessage message : all.subList(Math.max(0, all.size() - count), all.size())) {
                ChatData data = ChatData.of(message, me);
                list.add(data);
                byId.put(data.getMsgId(), data);
            }
            Map<String, Object> result = new HashMap<>();
            result.put("list", list);
            result.put("map", byId);
            return result;
        }, new LoadHistoryCheckedTaskListener(l));
    }

    @Override
    public void getDraft(int chatType, String chatWith, OnGetDraftLitener l) {
        AsycTaskUtil.asyncTask(new SessionDraftTask(chatType, chatWith), new DraftListener(l));
    }

    @Override
    public void clearChatContent(final int chatType, final String chatWith, OnClearChatContentListener l) {
        AsycTaskUtil.asyncTask(() -> {
            for (PhotonIMMessage message : PhotonIMDatabase.getInstance().findMessageList(chatType, chatWith)) {
                PhotonIMDatabase.getInstance().deleteMessage(chatType, chatWith, message.id);
            }
            return null;
        }, new ClearChatContentListener(l));
    }

    @Override
    public void deleteMsgs(ArrayList<ChatData> messages, OnDeleteMsgListener l) {
        AsycTaskUtil.asyncTask(new DeleteMessagesTask(this, messages, l), EmptyTaskListener.instance);
    }

    /** Recalls the message from both sides; once the server takes the recall it leaves the local history too. */
    @Override
    public void revertMsg(final ChatData chatData, final OnRevertListener l) {
        PhotonIMClient.getInstance().sendRecallMessage(chatData.getChatType(), chatData.getChatWith(), chatData.getMsgId(),
                (code, msg, time) -> {
                    if (code == 0) {
                        AsycTaskUtil.asyncTask(new DeleteMessageTask(chatData.getChatType(), chatData.getChatWith(),
                                chatData.getMsgId()), result -> l.onRevert(chatData, code, msg));
                    } else {
                        l.onRevert(chatData, code, msg);
                    }
                });
    }

    /** Removes the messages from the local history (ChatListTask). */
    public void deleteLocal(List<ChatData> messages) {
        for (ChatData message : messages) {
            PhotonIMDatabase.getInstance().deleteMessage(message.getChatType(), message.getChatWith(), message.getMsgId());
        }
    }

    /** The answer to a delete request: once the server takes it, the messages leave the local history too. */
    public static class DeleteCallback implements PhotonIMClient.PhotonIMSendCallback {
        private final ChatModel model;
        private final List<ChatData> messages;
        private final OnDeleteMsgListener l;

        public DeleteCallback(ChatModel model, List<ChatData> messages, int chatType, String chatWith, OnDeleteMsgListener l) {
            this.model = model;
            this.messages = messages;
            this.l = l;
        }

        @Override
        public void onSent(final int code, final String msg, long time) {
            if (code != 0) {
                if (l != null) {
                    l.onDeleteMsg(messages, code, msg);
                }
                return;
            }
            AsycTaskUtil.asyncTask(new ChatListTask(model, messages), result -> {
                if (l != null) {
                    l.onDeleteMsg(messages, code, msg);
                }
            });
        }
    }
}
