/*
 * Recycler adapter over the given list that draws every entry with the single ListDialogItem row
 * type.
 */
package com.galravan.photonim.imbase.view.listdialog;

import com.galravan.photonim.imbase.utils.recycleadapter.RvBaseAdapter;

import java.util.List;

public class ListDialogAdapter extends RvBaseAdapter {
    public ListDialogAdapter(List data) {
        super(data);
        addItemType(new ListDialogItem());
    }
}
