// Stand-in for the maker's camera engine (com.momo.mcamera.mask): a face mask or distortion entry of a sticker (from
// its JSON and metadata.json).
package com.momo.mcamera.mask;

public class Mask {
    public String folder;
    public String texturePath;
    public float[] landmarks;
    public int triggerType;
    public int hiddenTriggerType;
    public float strength;
    public float strengthB;
    public int type;

    public String getFolder() {
        return folder;
    }

    public void setTexturePath(String texturePath) {
        this.texturePath = texturePath;
    }

    public int getTriggerType() {
        return triggerType;
    }

    public int getHiddenTriggerType() {
        return hiddenTriggerType;
    }

    public float getStrength() {
        return strength;
    }

    public float getStrengthB() {
        return strengthB;
    }

    public int getType() {
        return type;
    }
}
