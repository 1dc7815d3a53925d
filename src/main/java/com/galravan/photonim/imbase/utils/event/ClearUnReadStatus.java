package com.galravan.photonim.imbase.utils.event;

/**
 * EventBus event: the unread count of the session with chatWith (of chatType) is to be cleared.
 */
public class ClearUnReadStatus {
    public final int chatType;
    public final String chatWith;

    public ClearUnReadStatus(int chatType, String chatWith) {
        this.chatType = chatType;
        this.chatWith = chatWith;
    }
}
