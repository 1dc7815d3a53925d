package com.galravan.photonim.imbase.chat;

import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photonim.imbase.utils.recycleadapter.ItemData;

/**
 * One row of the chat screen: a message of the conversation, drawn on the left (the partner's), on
 * the right (the user's own) or as a system line.
 */
public class ChatData extends ItemData {
    public static final int TYPE_LEFT = 1;
    public static final int TYPE_RIGHT = 2;
    public static final int TYPE_SYS_INFO = 6;
    /** Photon message types whose content is a file's URL, shown as a picture. */
    public static final int MSG_TYPE_IMAGE = 3;
    public static final int MSG_TYPE_VIDEO = 5;

    private int itemType;
    private String msgId;
    private int chatType;
    private String chatWith;
    private String from;
    private String content;
    private String fileUrl;
    private int msgType;
    private long time;

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getChatType() {
        return chatType;
    }

    public String getChatWith() {
        return chatWith;
    }

    public String getFrom() {
        return from;
    }

    public String getContent() {
        return content;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public int getMsgType() {
        return msgType;
    }

    /** The row for a stored message: the user's own on the right, anyone else's on the left. */
    public static ChatData of(PhotonIMMessage message, String me) {
        return new Builder().msgId(message.id).chatType(message.chatType).chatWith(message.chatWith)
                .from(message.from).content(message.content).time(message.time)
                .msgType(message.messageType).fileUrl(message.messageType == MSG_TYPE_IMAGE || message.messageType == MSG_TYPE_VIDEO ? message.content : null)
                .itemType(message.from == null || message.from.equals(me) ? TYPE_RIGHT : TYPE_LEFT).build();
    }

    public static class Builder {
        private final ChatData data = new ChatData();

        public Builder msgId(String msgId) {
            data.msgId = msgId;
            return this;
        }

        public Builder chatType(int chatType) {
            data.chatType = chatType;
            return this;
        }

        public Builder chatWith(String chatWith) {
            data.chatWith = chatWith;
            return this;
        }

        public Builder from(String from) {
            data.from = from;
            return this;
        }

        public Builder content(String content) {
            data.content = content;
            return this;
        }

        public Builder fileUrl(String fileUrl) {
            data.fileUrl = fileUrl;
            return this;
        }

        public Builder msgType(int msgType) {
            data.msgType = msgType;
            return this;
        }

        public Builder time(long time) {
            data.time = time;
            return this;
        }

        public Builder itemType(int itemType) {
            data.itemType = itemType;
            return this;
        }

        public ChatData build() {
            return data;
        }
    }
}
