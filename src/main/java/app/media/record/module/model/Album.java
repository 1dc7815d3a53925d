package app.media.record.module.model;

import android.text.TextUtils;

import com.mm.recorduisdk.recorder.model.Photo;

import java.util.ArrayList;

/**
 * One album of the media picker: a media-store bucket (or the all/image/video album), its photos
 * and cover. Albums are the same when their ids are.
 */
public class Album {
    public String id;
    public String name;
    public String coverPath;
    public final ArrayList<Photo> photos = new ArrayList<>();

    /** The cover is the first photo's thumbnail, else its path; an empty album keeps its cover. */
    public void updateCover() {
        if (!photos.isEmpty()) {
            Photo first = photos.get(0);
            coverPath = TextUtils.isEmpty(first.thumbPath) ? first.path : first.thumbPath;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Album && TextUtils.equals(id, ((Album) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
