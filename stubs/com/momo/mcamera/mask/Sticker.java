// Stand-in for the maker's camera engine (com.momo.mcamera.mask): one sticker layer of a mask model.
package com.momo.mcamera.mask;

public class Sticker {
    public String stickerType;
    public String layerType;
    public int triggerType;
    public int hiddenTriggerType;
    public int frameRate;
    public String imageFolderPath;
    public LookUpModel lookUpModel;
    public Mask mask;
    public AdditionalInfo additionalInfo;

    public void setStickerType(String stickerType) {
        this.stickerType = stickerType;
    }

    public String getLayerType() {
        return layerType;
    }

    public void setTriggerType(int triggerType) {
        this.triggerType = triggerType;
    }

    public void setHiddenTriggerType(int hiddenTriggerType) {
        this.hiddenTriggerType = hiddenTriggerType;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setImageFolderPath(String imageFolderPath) {
        this.imageFolderPath = imageFolderPath;
    }

    public void setLookUpModel(LookUpModel lookUpModel) {
        this.lookUpModel = lookUpModel;
    }

    public void setMask(Mask mask) {
        this.mask = mask;
    }

    public AdditionalInfo getAdditionalInfo() {
        return additionalInfo;
    }
}
