/*
 * An alert dialog that dismisses itself once a list item is clicked.
 */
package com.talvetra.momo.android.view.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralrarix.mln.kit.wrapper_fundamental.view.MAlertDialog;

/**
 * 点击列表项后关闭的对话框
 */
public class MAlertListDialog extends MAlertDialog implements AdapterView.OnItemClickListener {

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click is reported to the analytics agent before the dialog dismisses itself.
        VdsAgent.onItemClick(this, parent, view, position, id);
        dismiss();
    }

    protected MAlertListDialog() {
        super(null);
    }
}
