package com.galravan.photonim.imbase.chat.adapter.chat;

import android.widget.TextView;

import com.galravan.photonim.imbase.R;
import com.galravan.photonim.imbase.chat.ChatData;
import com.galravan.photonim.imbase.utils.recycleadapter.ItemData;
import com.galravan.photonim.imbase.utils.recycleadapter.ItemTypeAbstract;
import com.galravan.photonim.imbase.utils.recycleadapter.RvViewHolder;

/** A chat row type: its layout's tvMsgContent shows the message's text. */
public abstract class ChatItemTypeAbstract extends ItemTypeAbstract {

    /** Told when a row's check box changes while messages are being picked. */
    public interface CheckStatusChangeCallback {
    }

    protected final CheckStatusChangeCallback checkStatusChangeCallback;

    public ChatItemTypeAbstract(CheckStatusChangeCallback checkStatusChangeCallback) {
        this.checkStatusChangeCallback = checkStatusChangeCallback;
    }

    @Override
    public void fillContent(RvViewHolder holder, int position, ItemData data) {
        ((TextView) holder.getView(R.id.tvMsgContent)).setText(((ChatData) data).getContent());
    }
}
