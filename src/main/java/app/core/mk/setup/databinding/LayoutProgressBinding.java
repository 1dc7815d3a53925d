package app.core.mk.setup.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * A view-binding holder that keeps only its root view.
 */
public final class LayoutProgressBinding implements ViewBinding {
    public final LinearLayout rootView;

    /**
     * The progress bar, the content and the message are accepted but not stored.
     */
    public LayoutProgressBinding(LinearLayout rootView, ProgressBar progressBar, LinearLayout content, TextView message) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
