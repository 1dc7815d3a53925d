/*
 * Click handler for the album home. After reporting to VdsAgent, it forwards the click to the
 * current page's onAlbumClick when that page is an AlbumFragment, and otherwise switches back to
 * the selected tab.
 */
package app.recorder.ui.listener;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.recorduisdk.recorder.view.AlbumFragment;
import com.mm.recorduisdk.recorder.view.AlbumHomeFragment;

import app.media.picker.base.ui.common.list.tab.TabInfo;
import app.editor.sticker.CustomTabItem;

import java.util.ArrayList;

public class AlbumHomeClickListener implements View.OnClickListener {

    public final AlbumHomeFragment fragment;

    public AlbumHomeClickListener(AlbumHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (fragment.getCurrentFragment() instanceof AlbumFragment) {
            RecordPageCallback iCallback = (RecordPageCallback) fragment.getCurrentFragment();
            iCallback.onAlbumClick();
        } else {
            CustomTabItem selectedItem = fragment.selectedTab;
            ArrayList<TabInfo> tabs = fragment.tabs;
            // With no tab list it uses index 0; indexOf gives -1 when the selected tab is not in
            // the list, and that value goes to switchTab as is.
            fragment.switchTab(tabs == null ? 0 : tabs.indexOf(selectedItem));
        }
    }
}
