// Stand-in for the maker's camera engine (com.momo.mcamera.mask): the tip shown when a sticker's trigger is wanted
// (read from the sticker's JSON).
package com.momo.mcamera.mask;

public class TriggerTip {
    public String content;

    public String getContent() {
        return content;
    }
}
