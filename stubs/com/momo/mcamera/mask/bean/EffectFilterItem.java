// Stand-in for the maker's camera engine (com.momo.mcamera.mask.bean): an effect filter entry of a mask model.
package com.momo.mcamera.mask.bean;

public class EffectFilterItem {
    public String imageFolderPath;

    public void setImageFolderPath(String imageFolderPath) {
        this.imageFolderPath = imageFolderPath;
    }
}
