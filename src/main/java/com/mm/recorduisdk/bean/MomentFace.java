package com.mm.recorduisdk.bean;

import org.json.JSONObject;

/**
 * One face sticker of the face panel: its id and version (its folder is "<id>_<version>"), the zip
 * to download, the panel icon and tag chip, whether it plays a sound or has its own music, and the
 * panel category it is shown under.
 */
public class MomentFace implements Cloneable {
    public String id;
    public String title;
    public int version;
    public String zipUrl;
    public String imageUrl;
    public String iconUrl;
    public String tag;
    public String tagColor;
    /** 1 marks a face that plays a sound. */
    public int soundType;
    public boolean hasMusic;
    public String categoryId;
    /** The downloadable resource: the same id and version share one. */
    public String resourceId;

    /**
     * Reads the snake_case keys of the face config; null without an id.
     */
    public static MomentFace fromJson(JSONObject json) {
        if (json == null || json.optString("id").isEmpty()) {
            return null;
        }
        MomentFace face = new MomentFace();
        face.id = json.optString("id");
        face.title = json.optString("title");
        face.version = json.optInt("version");
        face.zipUrl = json.optString("zip_url");
        face.imageUrl = json.optString("image_url");
        face.iconUrl = json.optString("icon_url", face.imageUrl);
        face.tag = json.optString("tag");
        face.tagColor = json.optString("tag_color");
        face.soundType = json.optInt("sound_type");
        face.hasMusic = json.optInt("has_music") == 1;
        face.resourceId = face.id + "_" + face.version;
        return face;
    }

    @Override
    public MomentFace clone() {
        try {
            return (MomentFace) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
