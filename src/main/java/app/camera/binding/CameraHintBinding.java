/*
 * Binds a hint row: a linear-layout root holding a left image and a content text. The constructor
 * takes them in the order root, image, text, and getRoot returns the root.
 */
package app.camera.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class CameraHintBinding implements ViewBinding {
    public final ImageView ivLeft;
    public final LinearLayout rootView;
    public final TextView tvContent;

    public CameraHintBinding(LinearLayout linearLayout, ImageView imageView, TextView textView) {
        this.rootView = linearLayout;
        this.ivLeft = imageView;
        this.tvContent = textView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
