// Stand-in for the Photon IM SDK's message model (PhotonIMMessage).
package com.galravan.photon.im;

public class PhotonIMMessage {
    public static final int SINGLE = 1;
    public static final int GROUP = 2;

    public String id;
    public int chatType;
    public String chatWith;
    public String from;
    public String to;
    public long time;
    public int messageType;
    public String content;
}
