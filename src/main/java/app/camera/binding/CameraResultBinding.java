/*
 * Holds a result card's views: a linear-layout root, an avatar image, and text views for nickname,
 * number, share rate and topic. They are assigned from constructor arguments in that order with no
 * lookup or null check, and getRoot returns the root.
 */
package app.camera.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class CameraResultBinding implements ViewBinding {
    public final ImageView avatarImageView;
    public final TextView nicknameView;
    public final TextView numberView;
    public final LinearLayout rootView;
    public final TextView shareRateView;
    public final TextView topicView;

    public CameraResultBinding(LinearLayout rootView, ImageView avatarImageView, TextView nicknameView, TextView numberView, TextView shareRateView, TextView topicView) {
        this.rootView = rootView;
        this.avatarImageView = avatarImageView;
        this.nicknameView = nicknameView;
        this.numberView = numberView;
        this.shareRateView = shareRateView;
        this.topicView = topicView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
