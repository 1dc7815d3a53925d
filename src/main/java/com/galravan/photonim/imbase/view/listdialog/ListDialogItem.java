/*
 * Describes the one row type of the list dialog: its type id, its layout, how an item's text is
 * shown and which view takes clicks, for registration with ListDialogAdapter.
 */
package com.galravan.photonim.imbase.view.listdialog;

import android.widget.TextView;

import com.galravan.photonim.imbase.R;
import com.galravan.photonim.imbase.utils.recycleadapter.ItemData;
import com.galravan.photonim.imbase.utils.recycleadapter.ItemTypeAbstract;
import com.galravan.photonim.imbase.utils.recycleadapter.RvViewHolder;

public class ListDialogItem extends ItemTypeAbstract {
    @Override
    public int getType() {
        // Fixed type id that this row type reports to the base adapter.
        return 16;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_list;
    }

    @Override
    public void fillContent(RvViewHolder holder, int position, ItemData data) {
        // Expects every item in the adapter's list to be a Listitemdata; any other ItemData throws
        // ClassCastException here.
        Listitemdata itemData = (Listitemdata) data;
        TextView tvContent = (TextView) holder.getView(R.id.tvContent);
        tvContent.setText(itemData.getContent());
    }

    @Override
    public boolean openClick() {
        return true;
    }

    @Override
    public int[] getOnClickViews() {
        // Click handling is wired to the row's root view only.
        return new int[]{R.id.root};
    }

}
