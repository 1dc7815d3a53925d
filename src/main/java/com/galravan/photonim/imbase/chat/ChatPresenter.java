package com.galravan.photonim.imbase.chat;

import com.galravan.photon.im.PhotonIMClient;
import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photonim.imbase.chat.ichat.IChatView;
import com.galravan.photonim.imbase.net.IMRepo;
import com.galravan.photonim.imbase.session.SessionUpdateOtherInfoImpl;
import com.galravan.photonim.imbase.utils.task.AsycTaskUtil;

import com.normelix.yo.net.ApiResponse;
import com.normelix.yo.session.data.ChatImgData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import chat.ui.listeners.ProfilePostListener;
import chat.ui.listeners.RevertListener;

/**
 * The chat screen's logic for one conversation: the latest page of history (one page more on each
 * load-more), the draft, sending text, read marks for the partner's messages (once each), the
 * senders' profiles (posted on EventBus), recall and delete; pictures and videos go up to the server first.
 */
public class ChatPresenter {
    public static final int PAGE_SIZE = 20;
    private static final int MSG_TYPE_TEXT = 1;

    private final IChatView view;
    private final ChatModel model = new ChatModel();
    private final int chatType;
    private final String chatWith;
    private int count = PAGE_SIZE;
    private final Set<String> readSent = new HashSet<>();
    private final Set<String> infoRequested = new HashSet<>();

    public ChatPresenter(IChatView view, int chatType, String chatWith) {
        this.view = view;
        this.chatType = chatType;
        this.chatWith = chatWith;
    }

    /** For the conversation the view shows. */
    public ChatPresenter(IChatView view) {
        this(view, view.getChatType(), view.getChatWith());
    }

    public IChatView getIView() {
        return view;
    }

    public void loadHistory() {
        model.loadHistory(chatType, chatWith, count, view::onLoadHistory);
    }

    public void loadMore() {
        count += PAGE_SIZE;
        loadHistory();
    }

    public void getDraft() {
        model.getDraft(chatType, chatWith, view::onGetDraft);
    }

    public void sendText(String content) {
        send(MSG_TYPE_TEXT, content);
    }

    /** A picture is uploaded, then sent as an image message whose content is its URL. */
    public void sendImage(final String path) {
        upload(() -> IMRepo.INSTANCE.uploadChatImg(new File(path)), ChatData.MSG_TYPE_IMAGE);
    }

    /** A recorded clip is uploaded, then sent as a video message whose content is its URL. */
    public void sendVideo(final String path) {
        upload(() -> IMRepo.INSTANCE.uploadChatVideo(new File(path)), ChatData.MSG_TYPE_VIDEO);
    }

    private void upload(Callable<Object> upload, final int type) {
        AsycTaskUtil.asyncTask(upload, result -> {
            ChatImgData data = result == null ? null : ((ApiResponse<ChatImgData>) result).data();
            if (data != null) {
                send(type, data.getUrl());
            }
        });
    }

    private void send(int type, String content) {
        PhotonIMMessage message = new PhotonIMMessage();
        message.chatType = chatType;
        message.chatWith = chatWith;
        message.to = chatWith;
        message.messageType = type;
        message.content = content;
        PhotonIMClient.getInstance().sendMessage(message, null);
        count++;
        loadHistory();
    }

    public void sendReadMsg(ChatData data) {
        if (readSent.add(data.getMsgId())) {
            PhotonIMClient.getInstance().sendReadMessage(chatType, chatWith, data.getMsgId(), null);
        }
    }

    public void getInfo(ChatData data) {
        final String userId = data.getFrom();
        if (userId != null && infoRequested.add(userId)) {
            AsycTaskUtil.asyncTask(() -> SessionUpdateOtherInfoImpl.fetchProfile(userId), ProfilePostListener.instance);
        }
    }

    public void revertMsg(ChatData data) {
        model.revertMsg(data, new RevertListener(this));
    }

    public void deleteMsgs(ArrayList<ChatData> messages) {
        model.deleteMsgs(messages, (deleted, code, msg) -> loadHistory());
    }
}
