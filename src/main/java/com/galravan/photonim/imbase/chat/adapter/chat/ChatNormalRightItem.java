package com.galravan.photonim.imbase.chat.adapter.chat;

import com.galravan.photonim.imbase.R;
import com.galravan.photonim.imbase.chat.ChatData;

/** The user's own message. */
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
}
