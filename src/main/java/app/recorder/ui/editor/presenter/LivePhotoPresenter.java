package app.recorder.ui.editor.presenter;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.recorduisdk.recorder.model.Photo;

import java.util.List;

import recorder.livephoto.tabs.TabCallback;

/**
 * The live-photo editor's state that its tabs share: the photos in the order they are joined and
 * the editor's list that shows them.
 */
public class LivePhotoPresenter implements TabCallback {
    public final List<Photo> photos;
    public RecyclerView.Adapter<?> adapter;

    public LivePhotoPresenter(List<Photo> photos, RecyclerView.Adapter<?> adapter) {
        this.photos = photos;
        this.adapter = adapter;
    }
}
