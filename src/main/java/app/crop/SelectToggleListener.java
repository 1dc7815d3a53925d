/*
 * Click handler that flips the selected state of the TextView it was built with; the activity
 * passed to the constructor is not stored.
 */
package app.crop;

import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talvetra.ucrop.UCropActivity;

public class SelectToggleListener implements View.OnClickListener {

    public final TextView view;

    public SelectToggleListener(UCropActivity activity, TextView view) {
        this.view = view;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        // Only the stored view is toggled, which need not be the clicked view v.
        view.setSelected(!view.isSelected());
    }
}
