/*
 * Inflates one album grid cell into a ratio-constrained frame and keeps direct references to its
 * image, shadow, duration, selection, edit and GIF child views, so callers set them without
 * lookups. setDuration switches the cell between a video look and a plain look, and setTextNumber
 * passes a label to the selection view.
 */
package com.mm.recorduisdk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.R;

import app.tools.cache.CacheUtil;
import app.context.AppContext;

public class AlbumItemLayout extends RatioFrameLayout {

    public ImageView imageView;
    public View shadowView;
    public TextView durationView;
    public SelectView selectView;
    public View editView;
    public View gifView;
    public View videoShadowView;
    public int itemPosition;

    public AlbumItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Inflation must come before the findViewById calls below, because they look up children
        // of the layout just attached to this frame.
        View.inflate(context, R.layout.item_layout_multimedia_inner, this);

        imageView = findViewById(R.id.iv_item_image);
        shadowView = findViewById(R.id.v_item_shadow);
        videoShadowView = findViewById(R.id.v_video_shadow);
        selectView = findViewById(R.id.iv_item_select);
        gifView = findViewById(R.id.tv_item_gif);
        durationView = findViewById(R.id.tv_item_duration);
        editView = findViewById(R.id.iv_item_edit);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setDuration(String duration) {
        durationView.setText(duration);
        // The text is always set, but only when CacheUtil.isValidDuration accepts it does the cell
        // get the play icon and the video shadow. Both branches reset both, so a cell reused for a
        // still image after a video drops the video decoration. Each visibility change is also
        // reported to VdsAgent.
        if (CacheUtil.isValidDuration(duration)) {
            Drawable drawable = AppCompatResources.getDrawable(AppContext.context, R.drawable.ic_album_play);
            durationView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            videoShadowView.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(videoShadowView, VISIBLE);
        } else {
            durationView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            videoShadowView.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(videoShadowView, GONE);
        }
    }

    public void setTextNumber(String text) {
        selectView.setText(text);
    }
}
