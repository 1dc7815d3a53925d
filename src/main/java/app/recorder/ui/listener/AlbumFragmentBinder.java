/*
 * Album popup listener that holds the album fragment and its popup together; it adds no behaviour
 * beyond storing both references.
 */
package app.recorder.ui.listener;

import com.mm.recorduisdk.recorder.view.AlbumFragment;

import app.editor.sticker.AlbumPopup;

public class AlbumFragmentBinder implements AlbumPopup.AlbumListener {

    public final AlbumFragment fragment;
    public final AlbumPopup popup;

    public AlbumFragmentBinder(AlbumFragment fragment, AlbumPopup callback) {
        this.fragment = fragment;
        this.popup = callback;
    }
}
