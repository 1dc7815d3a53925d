package ui.music.player;


import app.media.picker.MediaLoader;
import app.media.picker.MediaQueryResult;
import app.recorder.ui.listener.MusicPlayerHolder;

import com.mm.recorduisdk.bean.MMChooseMediaParams;


import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

public class MusicLoaderPresenter implements MusicEditContract, MediaLoader.LoadListener {

    public MMChooseMediaParams params;
    public MusicPlayerHolder player;
    public MediaLoader loader;

    public MusicLoaderPresenter(MMChooseMediaParams params) {
        this.params = params;
    }

    @Override
    public void onCleared() {
    }

    @Override
    public void onLoaded(MediaQueryResult result) {
        player.onMediaLoaded(result);
    }

    /**
     * player must be set before this call, and its context must be a FragmentActivity. Calling off
     * the main thread throws IllegalStateException.
     */
    public void initLoader() {
        loader = new MediaLoader(params, params.mediaType, (FragmentActivity) player.getContext(), this);
        // id 固定为 2; if a loader with id 2 already exists it is reused, so this loader's
        // queryParams are not applied.
        LoaderManager loaderManager = loader.loaderManager;
        // With no loaderManager nothing is loaded and no error is raised.
        if (loaderManager != null) {
            loaderManager.initLoader(2, null, loader);
        }
    }

    public interface LoadCallback {
        void onLoaded(MediaQueryResult result);
    }

}
