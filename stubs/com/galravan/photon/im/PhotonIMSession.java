// Stand-in for the Photon IM SDK's session model (PhotonIMSession): one conversation with its last
// message, unread count and draft, as PhotonIMDatabase.findSessionList gives it.
package com.galravan.photon.im;

public class PhotonIMSession {
    public int chatType;
    public String chatWith;
    public String lastMsgId;
    public String lastMsgFr;
    public String lastMsgContent;
    public long lastMsgTime;
    public int unreadCount;
    public String draft;
}
