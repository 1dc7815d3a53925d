package com.galravan.photonim.imbase.chat.ichat;

import com.galravan.photonim.imbase.chat.ChatData;

import java.util.List;
import java.util.Map;

/** What the chat presenter shows on the chat screen. */
public interface IChatView {
    void onLoadHistory(List<ChatData> list, Map<String, ChatData> map);

    void onGetDraft(String draft);

    void onRevertResult(ChatData chatData, int code, String msg);

    /** The conversation shown. */
    int getChatType();

    String getChatWith();
}
