package com.talvetra.doki.media.entity;

/**
 * Makeup layer types (the keys MakeupFilterGroup looks layers up by) and landmark types.
 */
public final class MetaDataConstants {
    public static final MetaDataConstants INSTANCE = new MetaDataConstants();

    public String getTYPE_BLEND() {
        return "makeup_type_blend";
    }

    public String getTYPE_FACE_HIGH_LIGHT_SHADOW() {
        return "makeup_type_face_high_light_shadow";
    }

    public String getTYPE_LIP_STICK() {
        return "makeup_type_lip_stick";
    }

    public String getTYPE_EYES_AREA_BLEND() {
        return "makeup_type_eyes_area_blend";
    }

    public String getTYPE_PUPIL() {
        return "makeup_type_pupil";
    }

    public String getTYPE_PUPIL_BLEND() {
        return "makeup_type_pupil_blend";
    }

    public String getLANDMARK_TYPE_FACE() {
        return "face";
    }
}
