package app.camera.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for the result card.
 */
public final class CameraResultBinding implements ViewBinding {
    public final ImageView avatarImageView;
    public final TextView nicknameView;
    public final TextView numberView;
    public final LinearLayout rootView;
    public final TextView shareRateView;
    public final TextView topicView;

    /**
     * The four TextViews map by position: nickname, number, shareRate, topic. Swapping them still
     * compiles.
     */
    public CameraResultBinding(LinearLayout linearLayout, ImageView imageView, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        this.rootView = linearLayout;
        this.avatarImageView = imageView;
        this.nicknameView = textView;
        this.numberView = textView2;
        this.shareRateView = textView3;
        this.topicView = textView4;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
