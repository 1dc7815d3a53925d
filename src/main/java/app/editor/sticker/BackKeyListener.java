/*
 * Removes an AlbumPopup's mask window when the back key reaches the mask view and consumes that
 * key; any other key returns false and passes on.
 */
package app.editor.sticker;

import android.view.KeyEvent;
import android.view.View;

public class BackKeyListener implements View.OnKeyListener {
    public final AlbumPopup popup;

    public BackKeyListener(AlbumPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != popup.maskView) {
                popup.windowManager.removeViewImmediate(popup.maskContainer);
            }
            return true;
        }
        return false;
    }
}
