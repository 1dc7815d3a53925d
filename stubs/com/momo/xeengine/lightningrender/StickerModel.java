// Stand-in for the maker's XE engine (com.momo.xeengine.lightningrender): a sticker model handed to the renderer.
package com.momo.xeengine.lightningrender;

public class StickerModel {
    public String assetPath;
    public String stickerId;
    public String businessType;
    public long duration;
    public int userFlag;

    public String getAssetPath() {
        return assetPath;
    }

    public String getStickerId() {
        return stickerId;
    }

    public String getBusinessType() {
        return businessType;
    }

    public long getDuration() {
        return duration;
    }

    public int getUserFlag() {
        return userFlag;
    }
}
