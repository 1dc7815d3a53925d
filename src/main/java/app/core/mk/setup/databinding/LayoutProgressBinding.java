/*
 * Wraps a progress layout whose root is a LinearLayout; bind resolves the progress bar, content
 * and message by id and passes them with the root to the constructor.
 */
package app.core.mk.setup.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.talvetra.mk.bussiness.R;

public final class LayoutProgressBinding implements ViewBinding {
    public final LinearLayout rootView;

    public LayoutProgressBinding(LinearLayout rootView, ProgressBar progressBar, LinearLayout content, TextView message) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /** The binding of an inflated layout_mk_progress. */
    public static LayoutProgressBinding bind(View view) {
        // Throws ClassCastException if the given view is not a LinearLayout.
        return new LayoutProgressBinding((LinearLayout) view, view.findViewById(R.id.progress), view.findViewById(R.id.content),
                view.findViewById(R.id.message));
    }
}
