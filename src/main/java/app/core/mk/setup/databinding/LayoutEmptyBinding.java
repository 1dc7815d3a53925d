/*
 * Wraps an empty-state layout: bind looks up the icon, back, container and title views by id
 * inside the given root and stores them with that root.
 */
package app.core.mk.setup.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvetra.mk.bussiness.R;

public final class LayoutEmptyBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView icon;
    public final ImageView back;
    public final ConstraintLayout container;
    public final TextView title;

    public LayoutEmptyBinding(ConstraintLayout rootView, ImageView icon, ImageView back, ConstraintLayout container, TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.back = back;
        this.container = container;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /** The binding of an inflated layout_mk_empty. */
    public static LayoutEmptyBinding bind(View view) {
        // The passed view itself is cast to ConstraintLayout, so it must be the layout's root;
        // findViewById returns null for an id absent from its tree, leaving that field null.
        return new LayoutEmptyBinding((ConstraintLayout) view, view.findViewById(R.id.icon), view.findViewById(R.id.back),
                view.findViewById(R.id.container), view.findViewById(R.id.title));
    }
}
