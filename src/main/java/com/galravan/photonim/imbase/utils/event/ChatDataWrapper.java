package com.galravan.photonim.imbase.utils.event;

import com.galravan.photonim.imbase.chat.ChatData;

/** EventBus event: the result of sending a message (0 accepted, -1 refused), for the chat screen showing it. */
public class ChatDataWrapper {
    public final ChatData chatData;
    public final int code;
    public final String msgId;

    public ChatDataWrapper(ChatData chatData, int code, String msgId) {
        this.chatData = chatData;
        this.code = code;
        this.msgId = msgId;
    }
}
