/*
 * Supplies the default empty-state view: the factory creates an EV, a FrameLayout inflated from
 * layout_yo_empty_item with a white background. Title and subtitle are stored separately, and each
 * setter re-renders the single title TextView through updateText, so the two can be set in either
 * order.
 */
package com.ralrarix.mln.kit.wrapper_mln.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrarix.mln.kit.wrapper_mln.R;

import ext.lua.kit.empty.EmptyViewFactory;

public class YODefaultEmptyView implements EmptyViewFactory {
    @Override
    public <T extends View & EmptyContent> T createView(Context context) {
        // The unchecked cast holds because EV is both a View and an EmptyContent.
        return (T) new EV(context);
    }

    public static class EV extends FrameLayout implements EmptyContent {
        public TextView titleView;

        public EV(Context context) {
            super(context);
            View itemView = LayoutInflater.from(context).inflate(R.layout.layout_yo_empty_item, this, true);
            itemView.setBackgroundColor(Color.WHITE);
            titleView = itemView.findViewById(R.id.tv_title);
        }

        public CharSequence title;
        public CharSequence subtitle;

        @Override
        public void setTitle(CharSequence title) {
            this.title = title;
            updateText();
        }

        @Override
        public void setSubtitle(CharSequence subtitle) {
            this.subtitle = subtitle;
            updateText();
        }

        /**
         * Two parts show on two lines, e.g. "No data" and "Retry" give "No data\nRetry". One part
         * shows alone. With neither part set, setText receives null.
         */
        public final void updateText() {
            if (title != null && subtitle != null) {
                titleView.setText(title + "\n" + subtitle);
            } else if (title != null) {
                titleView.setText(title);
            } else {
                titleView.setText(subtitle);
            }
        }
    }
}
