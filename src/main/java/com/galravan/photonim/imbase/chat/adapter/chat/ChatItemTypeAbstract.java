package com.galravan.photonim.imbase.chat.adapter.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.galravan.photonim.imbase.R;
import com.galravan.photonim.imbase.chat.ChatData;
import com.galravan.photonim.imbase.utils.recycleadapter.ItemData;
import com.galravan.photonim.imbase.utils.recycleadapter.ItemTypeAbstract;
import com.galravan.photonim.imbase.utils.recycleadapter.RvViewHolder;

/** A chat row type: its layout's tvMsgContent shows the message's text, its ivPic a picture or video message's file. */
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
        String fileUrl = ((ChatData) data).getFileUrl();
        TextView text = (TextView) holder.getView(R.id.tvMsgContent);
        text.setText(((ChatData) data).getContent());
        ImageView picture = (ImageView) holder.getView(R.id.ivPic);
        if (picture != null) {
            text.setVisibility(fileUrl == null ? View.VISIBLE : View.GONE);
            picture.setVisibility(fileUrl == null ? View.GONE : View.VISIBLE);
            if (fileUrl != null) {
                Glide.with(picture).load(fileUrl).into(picture);
            }
        }
    }
}
