// Stand-in for the maker's camera engine (com.momo.mcamera.mask): a sticker ("mask") package as read from its
// params.json, with the paths the app resolves against its folder.
package com.momo.mcamera.mask;

import com.momo.mcamera.mask.bean.EffectFilterItem;

import java.util.ArrayList;
import java.util.List;

public class MaskModel {
    public ArrayList<Sticker> stickers;
    public List<Mask> masks;
    public List<Mask> distortionList;
    public List<LookUpModel> lookUpFilters;
    public List<EffectFilterItem> effectList;
    public AdditionalInfo additionalInfo;
    public BeautyFace beautyFace;
    public String sound;
    public String soundPath;
    public int soundPitchMode;
    public String folderPath;
    public String previewPath;
    public String xengineEsPath;
    public int frameRate;
    public float faceScale;
    public float faceFacialFeatureScale;
    public int wrapType;

    public ArrayList<Sticker> getStickers() {
        return stickers;
    }

    public void setStickers(ArrayList<Sticker> stickers) {
        this.stickers = stickers;
    }

    public List<Mask> getMasks() {
        return masks;
    }

    public List<Mask> getDistortionList() {
        return distortionList;
    }

    public List<LookUpModel> getLookUpFilters() {
        return lookUpFilters;
    }

    public List<EffectFilterItem> getEffectList() {
        return effectList;
    }

    public AdditionalInfo getAdditionalInfo() {
        return additionalInfo;
    }

    public BeautyFace getBeautyFace() {
        return beautyFace;
    }

    public String getSound() {
        return sound;
    }

    public void setSoundPath(String soundPath) {
        this.soundPath = soundPath;
    }

    public void setSoundPitchMode(int soundPitchMode) {
        this.soundPitchMode = soundPitchMode;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public String getPreviewPath() {
        return previewPath;
    }

    public void setXengineEsPath(String xengineEsPath) {
        this.xengineEsPath = xengineEsPath;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFaceScale(float faceScale) {
        this.faceScale = faceScale;
    }

    public void setFaceFacialFeatureScale(float faceFacialFeatureScale) {
        this.faceFacialFeatureScale = faceFacialFeatureScale;
    }

    public void setWrapType(int wrapType) {
        this.wrapType = wrapType;
    }
}
