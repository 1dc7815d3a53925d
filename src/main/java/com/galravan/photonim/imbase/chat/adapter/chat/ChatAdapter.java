/*
 * Adapts the chat list to a recycler view with three row kinds: left-side normal messages,
 * right-side normal messages and system info rows.
 */
package com.galravan.photonim.imbase.chat.adapter.chat;

import com.galravan.photonim.imbase.utils.recycleadapter.RvBaseAdapter;

import java.util.List;

public class ChatAdapter extends RvBaseAdapter {

    public ChatAdapter(List chatList, ChatItemTypeAbstract.CheckStatusChangeCallback checkStatusChangeCallback,
                       ChatNormalLeftItem.OnReceiveReadListener onReceiveReadListener,
                       ChatNormalLeftItem.OnGetIconListener onGetIconListener, boolean isSelf) {
        super(chatList);
        // The check runs after super(chatList), so a null list still reaches the parent
        // constructor before this throws.
        if (chatList == null) {
            throw new IllegalStateException("chat list is null");
        }

        addItemType(new ChatNormalLeftItem(checkStatusChangeCallback,onReceiveReadListener, onGetIconListener));
        addItemType(new ChatNormalRightItem(checkStatusChangeCallback, isSelf));
        // System info rows get a null status-change callback, unlike the two message row types.
        addItemType(new ChatSysInfoItem(null));
    }
}
