package com.galravan.photonim.imbase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The chat screen's video-record panel (sessionRecyclerView of activity_chat), bound by ChatBaseActivity_ViewBinding. */
public class SessionVideoRecordView extends FrameLayout {

    public SessionVideoRecordView(Context context) {
        super(context);
    }

    public SessionVideoRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
