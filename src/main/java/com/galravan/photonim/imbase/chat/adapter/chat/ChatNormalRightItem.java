package com.galravan.photonim.imbase.chat.adapter.chat;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galravan.photonim.imbase.ImBaseBridge;
import com.galravan.photonim.imbase.R;
import com.galravan.photonim.imbase.chat.ChatData;
import com.galravan.photonim.imbase.utils.recycleadapter.RvViewHolder;
import com.galravan.photonim.imbase.utils.recycleadapter.ItemData;

/** The user's own message, beside the user's avatar (ImBaseBridge.setMyIcon). */
public class ChatNormalRightItem extends ChatItemTypeAbstract {

    public ChatNormalRightItem(CheckStatusChangeCallback checkStatusChangeCallback, boolean isSelf) {
        super(checkStatusChangeCallback);
    }

    @Override
    public int getType() {
        return ChatData.TYPE_RIGHT;
    }

    @Override
    public int getLayout() {
        return R.layout.chat_type_text_right;
    }

    @Override
    public void fillContent(RvViewHolder holder, int position, ItemData data) {
        super.fillContent(holder, position, data);
        ImageView icon = (ImageView) holder.getView(R.id.ivIcon);
        Glide.with(icon).load(ImBaseBridge.getInstance().getMyIcon()).into(icon);
    }
}
