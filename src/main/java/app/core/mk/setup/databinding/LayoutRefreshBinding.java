/*
 * Holds the views of a refreshable screen: a header, a content container, a toolbar, a
 * swipe-refresh layout and two ViewStubs for the empty and error states.
 */
package app.core.mk.setup.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvetra.mk.bussiness.widget.MKSwipeRefreshLayout;

public final class LayoutRefreshBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout header;
    public final LinearLayout container;
    /**
     * A ViewStub inflates its layout only when inflated or made visible, and is then replaced in
     * the hierarchy, so this field no longer points into the shown tree.
     */
    public final ViewStub emptyStub;
    public final ViewStub errorStub;
    public final Toolbar toolbar;
    public final MKSwipeRefreshLayout swipeRefresh;

    public LayoutRefreshBinding(ConstraintLayout rootView, ConstraintLayout header, LinearLayout container, ViewStub emptyStub, ViewStub errorStub, Toolbar toolbar, MKSwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.header = header;
        this.container = container;
        this.emptyStub = emptyStub;
        this.errorStub = errorStub;
        this.toolbar = toolbar;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
