package com.galravan.photonim.imbase.utils.recycleadapter;

/**
 * One row of an RvBaseAdapter list. Its item type picks the ItemTypeAbstract that draws it; the
 * adapter records the row's position on each bind.
 */
public abstract class ItemData {
    private int itemPosition;

    public abstract int getItemType();

    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }
}
