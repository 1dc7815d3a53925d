package com.yo.wrapper_imagebrowser;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.talvetra.momo.android.view.photoview.PhotoView;

/**
 * One browser page (include_imagebrower_item): a frame around the zoomable photo view.
 */
public class ImageItemLayout extends FrameLayout {

    public ImageItemLayout(Context context) {
        super(context);
    }

    public ImageItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView getPhotoViewSwitcher() {
        return findViewById(R.id.photo_view);
    }
}
