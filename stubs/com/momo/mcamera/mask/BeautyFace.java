// Stand-in for the maker's camera engine (com.momo.mcamera.mask): the beauty values a sticker asks for (from its JSON).
package com.momo.mcamera.mask;

public class BeautyFace {
    public float bigEyeValue;
    public float thinFaceValue;
    public float skinSmoothingValue;
    public float skinWhitenValue;

    public float getBigEyeValue() {
        return bigEyeValue;
    }

    public float getThinFaceValue() {
        return thinFaceValue;
    }

    public float getSkinSmoothingValue() {
        return skinSmoothingValue;
    }

    public float getSkinWhitenValue() {
        return skinWhitenValue;
    }
}
