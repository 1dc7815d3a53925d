// Stand-in for the maker's camera engine (com.momo.mcamera.mask): a colour lookup entry of a sticker (from its JSON).
package com.momo.mcamera.mask;

public class LookUpModel {
    public String folder;
    public String lookupPath;
    public int triggerType;
    public int hiddenTriggerType;

    public String getFolder() {
        return folder;
    }

    public void setLookupPath(String lookupPath) {
        this.lookupPath = lookupPath;
    }

    public int getTriggerType() {
        return triggerType;
    }

    public int getHiddenTriggerType() {
        return hiddenTriggerType;
    }
}
