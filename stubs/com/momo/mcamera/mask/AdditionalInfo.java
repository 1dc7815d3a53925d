// Stand-in for the maker's camera engine (com.momo.mcamera.mask): a sticker's extra settings (tips per camera facing,
// body detection, sound pitch), read from its JSON.
package com.momo.mcamera.mask;

public class AdditionalInfo {
    public TipInfo frontTip;
    public TipInfo backTip;
    public boolean bodyDetectEnable;
    public int soundPitchShift;

    public TipInfo getFrontTip() {
        return frontTip;
    }

    public TipInfo getBackTip() {
        return backTip;
    }

    public boolean isBodyDetectEnable() {
        return bodyDetectEnable;
    }

    public int getSoundPitchShift() {
        return soundPitchShift;
    }

    public static class TipInfo {
        public String content;
        public boolean faceTrack;
        public TriggerTip triggerTip;

        public String getContent() {
            return content;
        }

        public boolean isFaceTrack() {
            return faceTrack;
        }

        public TriggerTip getTriggerTip() {
            return triggerTip;
        }
    }
}
