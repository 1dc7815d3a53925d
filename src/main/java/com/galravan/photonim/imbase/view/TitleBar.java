package com.galravan.photonim.imbase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravan.photonim.imbase.R;

/**
 * The IM screens' title bar (view_titlevar): a title with optional left/right icons and texts,
 * and an online state under the title.
 */
public class TitleBar extends LinearLayout {
    public ImageView ivLeft;
    public ImageView ivRight;
    public TextView tvTitle;
    public TextView tvLeft;
    public TextView tvRight;
    public LinearLayout llOnline;
    public TextView tvOnline;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_titlevar, this, true);
        new TitleBar_ViewBinding(this);
    }
}
