/*
 * Contract for the pages hosted in the album home, typed by the fragment each page is. The
 * listeners shown reach it by casting the home's current fragment and call only onSendClick and
 * onAlbumClick. The other members cover media params, photo and video selection, filtering and
 * album display.
 */
package app.recorder.ui.listener;

import androidx.fragment.app.Fragment;

import com.mm.recorduisdk.bean.MMChooseMediaParams;
import com.mm.recorduisdk.recorder.model.Photo;
import com.mm.recorduisdk.recorder.model.Video;

import app.media.picker.MediaQueryResult;

public interface RecordPageCallback<T extends Fragment> {

    /**
     * @return 返回当前fragment
     */
    T getFragment();

    void applyParams(MMChooseMediaParams params);

    int getCount();

    void selectPhoto(Photo photo);

    void selectVideo(Video video);

    boolean isPhotoSelected(Photo photo);

    int indexOfPhoto(Photo photo);

    void onVideoChosen(Video video);

    boolean isEnabled();

    void refresh();

    void setFilter(MediaQueryResult result);

    void setTitle(String title);

    void dismiss();

    void showAlbum();

    void hideAlbum();

    void reset();

    void clearAll();

    void togglePhoto(Photo photo, boolean checked);

    /**
     * 发送按键点击
     */
    void onSendClick();

    void setProgress(int progress);

    void setScale(float scale);

    void onAlbumClick();
}
