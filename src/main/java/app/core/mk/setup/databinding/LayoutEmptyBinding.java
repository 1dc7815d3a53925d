package app.core.mk.setup.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A view-binding holder for the empty state. container is a separate inner layout, not the root.
 */
public final class LayoutEmptyBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView icon;
    public final ImageView actionIcon;
    public final ConstraintLayout container;
    public final TextView message;

    public LayoutEmptyBinding(ConstraintLayout rootView, ImageView icon, ImageView actionIcon, ConstraintLayout container, TextView message) {
        this.rootView = rootView;
        this.icon = icon;
        this.actionIcon = actionIcon;
        this.container = container;
        this.message = message;
    }

    /**
     * Returns the outer ConstraintLayout, not container.
     */
    @Override
    public View getRoot() {
        return this.rootView;
    }
}
