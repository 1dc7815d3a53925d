package com.talvetra.doki.media.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The makeup worn by one face: its layers keyed by type (makeup_type_lip_stick, makeup_type_pupil,
 * makeup_type_blend …) and the overall strength that scales every layer.
 */
public class MakeUp {
    public final Map<String, MakeupLayer> layers = new LinkedHashMap<>();
    public float value = 1f;

    public Map<String, MakeupLayer> getLayers() {
        return layers;
    }

    public List<MakeupLayer> getLayersList() {
        return new ArrayList<>(layers.values());
    }

    public float getValue() {
        return value;
    }
}
