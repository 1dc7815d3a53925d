package com.galravan.photonim.imbase.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.galravan.photonim.imbase.R;

/**
 * A tip dialog (dialog_tips): title, content and cancel/confirm buttons; either button closes it,
 * confirm first tells the listener.
 */
public class TipDialogFragment extends DialogFragment {

    public interface OnConfirmListener {
        void onConfirm();
    }

    public TextView tvTitle;
    public TextView tvContent;
    public TextView tvCancel;
    public TextView tvConfirm;

    private String title;
    private String content;
    private OnConfirmListener listener;

    public static TipDialogFragment getInstance(String title, String content, OnConfirmListener listener) {
        TipDialogFragment fragment = new TipDialogFragment();
        fragment.title = title;
        fragment.content = content;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tips, container, false);
        new TipDialogFragment_ViewBinding(this, view);
        tvTitle.setText(title);
        tvContent.setText(content);
        return view;
    }

    public void onCancelClick() {
        dismiss();
    }

    public void onConfirmClick() {
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }
}
