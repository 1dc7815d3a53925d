package com.galravan.photonim.imbase.utils.recycleadapter;

import android.view.View;

/**
 * Row click and long-click listener of RvBaseAdapter; both do nothing unless overridden.
 */
public class RvListenerImpl {

    public void onClick(View view, Object data, int position) {
    }

    public void onLongClick(View view, Object data, int position) {
    }
}
