package com.normelix.yo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.normelix.yo.R;

/**
 * View binding for layout dialog_common (CommonPicDialog).
 */
public final class DialogCommonBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView ivIcon;
    public final TextView tvTitle;
    public final TextView tvContent;
    public final TextView tvConfirm;
    public final TextView tvCancel;

    private DialogCommonBinding(LinearLayout rootView, ImageView ivIcon, TextView tvTitle, TextView tvContent,
            TextView tvConfirm, TextView tvCancel) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
        this.tvConfirm = tvConfirm;
        this.tvCancel = tvCancel;
    }

    public static DialogCommonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_common, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DialogCommonBinding((LinearLayout) root, root.findViewById(R.id.iv_icon),
                root.findViewById(R.id.tv_title), root.findViewById(R.id.tv_content),
                root.findViewById(R.id.tv_confirm), root.findViewById(R.id.tv_cancel));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
