package com.galravan.photonim.imbase.chat.ichat;

import com.galravan.photonim.imbase.chat.ChatData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The chat screen's data: the conversation's stored history, its draft, deletes and recalls. */
public interface IChatModel {

    interface OnLoadHistoryListener {
        /** The latest rows, oldest first, and the same rows by message id. */
        void onLoadHistory(List<ChatData> list, Map<String, ChatData> map);
    }

    interface OnGetDraftLitener {
        void onGetDraft(String draft);
    }

    interface OnClearChatContentListener {
        void onClearChatContent();
    }

    interface OnDeleteMsgListener {
        void onDeleteMsg(List<ChatData> messages, int code, String msg);
    }

    interface OnRevertListener {
        void onRevert(ChatData chatData, int code, String msg);
    }

    void loadHistory(int chatType, String chatWith, int count, OnLoadHistoryListener l);

    void getDraft(int chatType, String chatWith, OnGetDraftLitener l);

    void clearChatContent(int chatType, String chatWith, OnClearChatContentListener l);

    void deleteMsgs(ArrayList<ChatData> messages, OnDeleteMsgListener l);

    void revertMsg(ChatData chatData, OnRevertListener l);
}
