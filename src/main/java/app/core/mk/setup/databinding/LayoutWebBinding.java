package app.core.mk.setup.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root, toolbar and WebView of a web page layout so a screen can reach them directly.
 */
public final class LayoutWebBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Toolbar toolbar;
    public final WebView webView;

    public LayoutWebBinding(ConstraintLayout rootView, Toolbar toolbar, WebView webView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    /**
     * Returns the ConstraintLayout passed to the constructor, the view to attach as content.
     */
    @Override
    public View getRoot() {
        return this.rootView;
    }
}
