package com.mm.recorduisdk.recorder.model;

import java.io.Serializable;

/**
 * One image or mp4 video of the media store, as the album loader (MediaLoadTask) reads it, with
 * its selection state in the picker. Two photos are the same when their paths are.
 */
public class Photo implements Serializable {
    /** The media store row id. */
    public long id;
    public String path;
    public String originalPath;
    public String thumbPath;
    public String mimeType;
    /** 1 an image, 2 an mp4 video. */
    public int type;
    public int width;
    public int height;
    public boolean isLongImage;
    public long duration;
    public long size;
    public long dateAdded;
    public String bucketId;
    public String bucketName;
    public boolean selected;

    /** Takes over what the picker may have changed on another copy of this photo. */
    public void updateFrom(Photo other) {
        selected = other.selected;
        path = other.path;
        thumbPath = other.thumbPath;
        width = other.width;
        height = other.height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Photo)) {
            return false;
        }
        String otherPath = ((Photo) o).path;
        return path == null ? otherPath == null : path.equals(otherPath);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
