/*
 * Click handler that reports the click to the GrowingIO VdsAgent first and then runs the album
 * home fragment's back handling, as a system back press would.
 */
package app.recorder.ui.listener;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.recorduisdk.recorder.view.AlbumHomeFragment;

public class AlbumHomeBackClickListener implements View.OnClickListener {

    public final AlbumHomeFragment fragment;

    public AlbumHomeBackClickListener(AlbumHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        fragment.onBackPressed();
    }
}
