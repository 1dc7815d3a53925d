package com.normelix.yo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.normelix.yo.R;

/**
 * View binding for layout activity_qr_scan (QRScanActivity).
 */
public final class ActivityQrScanBinding implements ViewBinding {
    public final FrameLayout rootView;

    private ActivityQrScanBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    public static ActivityQrScanBinding inflate(LayoutInflater inflater) {
        return new ActivityQrScanBinding((FrameLayout) inflater.inflate(R.layout.activity_qr_scan, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
