/*
 * Callback invoked with the view when a link span is clicked.
 */
package app.photo.click;

import android.view.View;

import com.growingio.android.sdk.instrumentation.Instrumented;

public interface ClickListener {
    @Instrumented
    void onClick(View v);
}
