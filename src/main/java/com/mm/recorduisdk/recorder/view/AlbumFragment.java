package com.mm.recorduisdk.recorder.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.recorduisdk.R;
import com.mm.recorduisdk.bean.MMChooseMediaParams;
import com.mm.recorduisdk.recorder.model.Photo;
import com.mm.recorduisdk.recorder.model.Video;
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseTabOptionFragment;

import app.editor.sticker.AlbumPopup;
import app.editor.sticker.CustomTabItem;
import app.kit.base.common.ui.lib.view.tab.TabOption;
import app.media.picker.MediaLoader;
import app.media.picker.MediaQueryResult;
import app.media.record.module.model.AlbumItem;
import app.media.record.module.presenter.AlbumPresenter;
import app.recorder.ui.listener.AlbumFragmentBinder;
import app.recorder.ui.listener.AlbumPopupDismissListener;
import app.recorder.ui.listener.RecordPageCallback;

import java.util.ArrayList;

/**
 * The album page of the album home: a grid of the selected album's photos from the media loader,
 * the album directory popup from its tab, and send, which hands the picked photos back to the
 * caller as the activity's result.
 */
public class AlbumFragment extends BaseTabOptionFragment implements RecordPageCallback<AlbumFragment> {
    /** Result extra: the picked photos, an ArrayList of Photo. */
    public static final String KEY_PHOTOS = "key_album_photos";

    public TabOption titleTab;
    public CustomTabItem tabItem;
    public AlbumPresenter presenter = new AlbumPresenter();
    public AlbumPopup popup;
    public MediaLoader loader;
    public MMChooseMediaParams params = new MMChooseMediaParams();

    @Override
    public int getLayout() {
        return R.layout.fragment_album;
    }

    @Override
    public void initViews(View contentView) {
        RecyclerView photos = contentView.findViewById(R.id.album_photos);
        photos.setLayoutManager(new GridLayoutManager(contentView.getContext(), 4));
        photos.setAdapter(presenter.adapter);
    }

    /** Starts the media store query; the loader hands its albums to the presenter. */
    @Override
    public void onLoad() {
        FragmentActivity activity = getActivity();
        loader = new MediaLoader(params, 0, activity, presenter);
        loader.loaderManager.initLoader(2, null, loader);
    }

    @Override
    public AlbumFragment getFragment() {
        return this;
    }

    @Override
    public void applyParams(MMChooseMediaParams params) {
        this.params = params;
    }

    @Override
    public int getCount() {
        return presenter.selectedPhotos.size();
    }

    @Override
    public void selectPhoto(Photo photo) {
        togglePhoto(photo, true);
    }

    @Override
    public void selectVideo(Video video) {
    }

    @Override
    public boolean isPhotoSelected(Photo photo) {
        return presenter.selectedPhotos.contains(photo);
    }

    @Override
    public int indexOfPhoto(Photo photo) {
        return presenter.selectedPhotos.indexOf(photo);
    }

    @Override
    public void onVideoChosen(Video video) {
    }

    @Override
    public boolean isEnabled() {
        return isAdded();
    }

    @Override
    public void refresh() {
        presenter.adapter.notifyDataSetChanged();
    }

    @Override
    public void setFilter(MediaQueryResult result) {
        presenter.onLoaded(result);
    }

    @Override
    public void setTitle(String title) {
        if (titleTab != null && titleTab.titleView != null) {
            titleTab.titleView.setText(title);
        }
    }

    @Override
    public void dismiss() {
        hideAlbum();
    }

    @Override
    public void showAlbum() {
        if (presenter.albums.isEmpty() || (popup != null && popup.isShowing())) {
            return;
        }
        View anchor = tabItem != null && tabItem.titleView != null ? tabItem.titleView : contentView;
        popup = new AlbumPopup(getContext(), anchor);
        popup.listener = new AlbumFragmentBinder(this, popup);
        popup.setOnDismissListener(new AlbumPopupDismissListener(this));
        ArrayList<AlbumItem> items = new ArrayList<>();
        for (int i = 0; i < presenter.albums.size(); i++) {
            items.add(new AlbumItem(i, presenter.albums.get(i)));
        }
        popup.adapter.addAll(items);
        if (tabItem != null) {
            tabItem.setArrowUp(true);
        }
        popup.showAsDropDown(anchor);
    }

    @Override
    public void hideAlbum() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    @Override
    public void reset() {
        presenter.resetState();
        presenter.selectedPhotos.clear();
        refresh();
    }

    @Override
    public void clearAll() {
        presenter.onCleared();
    }

    @Override
    public void togglePhoto(Photo photo, boolean checked) {
        photo.selected = checked;
        presenter.selectedPhotos.remove(photo);
        if (checked) {
            presenter.selectedPhotos.add(photo);
        }
        refresh();
    }

    /** Hands the picked photos back to the caller; nothing picked sends nothing. */
    @Override
    public void onSendClick() {
        Activity activity = getActivity();
        if (activity == null || presenter.selectedPhotos.isEmpty()) {
            return;
        }
        activity.setResult(Activity.RESULT_OK,
                new Intent().putExtra(KEY_PHOTOS, new ArrayList<>(presenter.selectedPhotos)));
        activity.finish();
    }

    @Override
    public void setProgress(int progress) {
    }

    @Override
    public void setScale(float scale) {
    }

    /** The album tab clicked again: opens the directory popup, or closes it when open. */
    @Override
    public void onAlbumClick() {
        if (popup != null && popup.isShowing()) {
            hideAlbum();
        } else {
            showAlbum();
        }
    }
}
