package ui.music.player;

import android.content.Context;
import android.os.Looper;

import app.media.picker.MediaCursorLoader;
import app.media.picker.MediaLoader;
import app.media.picker.MediaQueryResult;
import app.recorder.ui.listener.MusicPlayerHolder;

import com.mm.recorduisdk.bean.MMChooseMediaParams;

import java.lang.reflect.Modifier;

import k.n.a.k_2;

public class MusicLoaderPresenter implements MusicEditContract, MediaLoader.LoadListener {

    public MMChooseMediaParams params;
    public MusicPlayerHolder player;
    public MediaLoader loader;

    public MusicLoaderPresenter(MMChooseMediaParams params) {
        this.params = params;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onLoaded(MediaQueryResult result) {
        player.onMediaLoaded(result);
    }

    /**
     * player must be set before this call, and its context must be a k_2. Calling off the main
     * thread, or while d is set, throws IllegalStateException.
     */
    public void initLoader() {
        loader = new MediaLoader(params, params.mediaType, (k_2) player.getContext(), this);
        // 与 LoaderManager.initLoader 相同的流程，id 固定为 2
        k.r.a.a loaderManager = loader.loaderManager;
        // With no loaderManager nothing is loaded and no error is raised.
        if (loaderManager != null) {
            k.r.a.b managerImpl = (k.r.a.b) loaderManager;
            if (managerImpl.b_4.d) {
                throw new IllegalStateException("Called while creating a loader");
            }
            if (Looper.getMainLooper() != Looper.myLooper()) {
                throw new IllegalStateException("initLoader must be called on the main thread");
            }
            // If id 2 already exists, no new MediaCursorLoader is built. The existing one is
            // reused, so this loader's queryParams are not applied.
            k.r.a.b.a existingInfo = managerImpl.b_4.c.f(2, null);
            if (existingInfo == null) {
                k.r.a.b.a newInfo;
                try {
                    // d stays true only while the cursor loader is built. The finally resets it
                    // even if creation throws, so later calls are not rejected.
                    managerImpl.b_4.d = true;
                    Context context = loader.contextRef.get();
                    MediaCursorLoader cursorLoader;
                    // A null context ends in the IllegalArgumentException below rather than a null
                    // loader being stored.
                    if (context == null) {
                        cursorLoader = null;
                    } else {
                        cursorLoader = new MediaCursorLoader(context, loader.queryParams);
                    }
                    if (cursorLoader == null) {
                        throw new IllegalArgumentException("Object returned from onCreateLoader must not be null");
                    }
                    if (cursorLoader.getClass().isMemberClass() && !Modifier.isStatic(cursorLoader.getClass().getModifiers())) {
                        throw new IllegalArgumentException("Object returned from onCreateLoader must not be a non-static inner member class: "
                                + cursorLoader);
                    }
                    newInfo = new k.r.a.b.a<>(2, null, cursorLoader, null);
                    managerImpl.b_4.c.h(2, newInfo);
                } finally {
                    managerImpl.b_4.d = false;
                }
                // m runs after the finally, so d is already false here.
                newInfo.m(managerImpl.a_4, loader);
            } else {
                existingInfo.m(managerImpl.a_4, loader);
            }
        }
    }

    public interface LoadCallback {
        void onLoaded(MediaQueryResult result);
    }

}
