package com.galravan.photonim.imbase.utils.recycleadapter;

/**
 * A row type of RvBaseAdapter: its type number (matching ItemData.getItemType), its layout, how a
 * row is filled, and which of its views report clicks.
 */
public abstract class ItemTypeAbstract {

    public abstract int getType();

    public abstract int getLayout();

    public void fillContent(RvViewHolder holder, int position, ItemData data) {
    }

    public boolean openClick() {
        return false;
    }

    public int[] getOnClickViews() {
        return new int[0];
    }
}
