package app.camera.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import k.d0.a;

/**
 * View binding for a hint row.
 */
public final class CameraHintBinding implements a {
    public final ImageView ivLeft;
    public final LinearLayout rootView;
    public final TextView tvContent;

    /**
     * All three arguments are stored.
     */
    public CameraHintBinding(LinearLayout linearLayout, ImageView imageView, TextView textView) {
        this.rootView = linearLayout;
        this.ivLeft = imageView;
        this.tvContent = textView;
    }

    @Override // k.d0.a
    public View a() {
        return this.rootView;
    }
}
