package com.galravan.photonim.imbase.session.adapter;

import com.galravan.photonim.imbase.utils.recycleadapter.ItemData;

/**
 * One row of a session list: the conversation (chat type and partner), the partner's name, avatar
 * and chat colour, the last message with its time, the unread count and the "@" tip.
 */
public class SessionData extends ItemData {
    public static final int TYPE_SESSION = 1;

    private int chatType;
    private String chatWith;
    private String nickName;
    private String icon;
    private String bgColor;
    private String lastMsgContent;
    private long lastMsgTime;
    private int unReadCount;
    private boolean showAtTip;

    public SessionData(int chatType, String chatWith) {
        this.chatType = chatType;
        this.chatWith = chatWith;
    }

    @Override
    public int getItemType() {
        return TYPE_SESSION;
    }

    public int getChatType() {
        return chatType;
    }

    public String getChatWith() {
        return chatWith;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getLastMsgContent() {
        return lastMsgContent;
    }

    public void setLastMsgContent(String lastMsgContent) {
        this.lastMsgContent = lastMsgContent;
    }

    public long getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public boolean isShowAtTip() {
        return showAtTip;
    }

    public void setShowAtTip(boolean showAtTip) {
        this.showAtTip = showAtTip;
    }
}
