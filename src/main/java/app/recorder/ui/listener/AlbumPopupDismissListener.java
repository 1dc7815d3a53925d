/*
 * When the album popup closes, turns the fragment's tab arrow back down; nothing happens if the
 * tab item is null.
 */
package app.recorder.ui.listener;

import android.widget.PopupWindow;

import com.mm.recorduisdk.recorder.view.AlbumFragment;

public class AlbumPopupDismissListener implements PopupWindow.OnDismissListener {

    public final AlbumFragment fragment;

    public AlbumPopupDismissListener(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        if (fragment.tabItem != null) {
            fragment.tabItem.setArrowUp(false);
        }
    }
}
