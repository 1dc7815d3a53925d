/*
 * Finds the required recyclerView in a fragment's layout and assigns it to the fragment's field,
 * then clears that field again on unbind.
 */
package com.galravan.photonim.imbase.view.listdialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravan.photonim.imbase.R;

public class ListDialogFragment_ViewBinding implements Unbinder {
    private ListDialogFragment target;

    public ListDialogFragment_ViewBinding(ListDialogFragment target, View source) {
        this.target = target;

        int recyclerView = R.id.recyclerView;
        // The description string names the field in the error raised when the view is missing or
        // is not a RecyclerView.
        target.recyclerView = Utils.castView(Utils.findRequiredView(source, recyclerView, "field 'recyclerView'"),
                recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ListDialogFragment target = this.target;
        // Unbinding can happen only once, because target is nulled below and a second call throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
