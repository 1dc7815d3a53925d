package com.galravan.photonim.imbase.chat.adapter.chat;

import com.galravan.photonim.imbase.R;
import com.galravan.photonim.imbase.chat.ChatData;
import com.galravan.photonim.imbase.utils.recycleadapter.ItemData;
import com.galravan.photonim.imbase.utils.recycleadapter.RvViewHolder;
import com.galravan.photonim.imbase.utils.task.AsycTaskUtil;

import java.util.HashSet;
import java.util.Set;

import chat.ui.listeners.EmptyTaskListener;
import chat.ui.listeners.VideoDownloadTask;

/** The partner's message: shown, it is marked read and its sender's profile asked for; a video is downloaded once. */
public class ChatNormalLeftItem extends ChatItemTypeAbstract {

    public interface OnReceiveReadListener {
        void onReceiveRead(ChatData data);
    }

    public interface OnGetIconListener {
        void onGetUserInfo(ChatData data);
    }

    private final OnReceiveReadListener onReceiveReadListener;
    private final OnGetIconListener onGetIconListener;
    private final Set<String> downloads = new HashSet<>();

    public ChatNormalLeftItem(CheckStatusChangeCallback checkStatusChangeCallback, OnReceiveReadListener onReceiveReadListener,
                              OnGetIconListener onGetIconListener) {
        super(checkStatusChangeCallback);
        this.onReceiveReadListener = onReceiveReadListener;
        this.onGetIconListener = onGetIconListener;
    }

    @Override
    public int getType() {
        return ChatData.TYPE_LEFT;
    }

    @Override
    public int getLayout() {
        return R.layout.chat_type_text;
    }

    @Override
    public void fillContent(RvViewHolder holder, int position, ItemData data) {
        super.fillContent(holder, position, data);
        onReceiveReadListener.onReceiveRead((ChatData) data);
        onGetIconListener.onGetUserInfo((ChatData) data);
        ChatData chat = (ChatData) data;
        if (chat.getMsgType() == ChatData.MSG_TYPE_VIDEO && downloads.add(chat.getMsgId())) {
            AsycTaskUtil.asyncTask(new VideoDownloadTask(chat), EmptyTaskListener.instance);
        }
    }
}
