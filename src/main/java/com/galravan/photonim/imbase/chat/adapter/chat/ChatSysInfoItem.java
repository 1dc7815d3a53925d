/*
 * Describes system info chat rows: it reports type 6, supplies the sysinfo layout and turns off
 * click handling.
 */
package com.galravan.photonim.imbase.chat.adapter.chat;

import com.galravan.photonim.imbase.R;
import com.galravan.photonim.imbase.utils.recycleadapter.ItemData;
import com.galravan.photonim.imbase.utils.recycleadapter.RvViewHolder;

public class ChatSysInfoItem extends ChatItemTypeAbstract {

    public ChatSysInfoItem(CheckStatusChangeCallback checkStatusChangeCallback) {
        super(checkStatusChangeCallback);
    }

    @Override
    public int getType() {
        return 6;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_chat_item_sysinfo;
    }

    @Override
    public void fillContent(RvViewHolder holder, int position, ItemData data) {
        // Adds nothing beyond the parent's filling of the row.
        super.fillContent(holder, position, data);
    }

    @Override
    public boolean openClick() {
        // Returning false turns off click handling for system info rows.
        return false;
    }

    @Override
    public int[] getOnClickViews() {
        // Returns an empty array rather than null, listing no clickable child views.
        return new int[0];
    }
}
