package com.talvetra.doki.media.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A makeup layer's metadata: its type (see MetaDataConstants), the resource file names in the
 * layer folder and the drawing parameters.
 */
public class MakeMetaData {
    public String type;
    public List<String> resourceNames;
    public Parameters parameters;

    public String getType() {
        return type;
    }

    public List<String> getResourceNames() {
        return resourceNames;
    }

    public Parameters getParameters() {
        return parameters;
    }

    /** How the layer's resources are drawn. */
    public static class Parameters {
        public String landmarksType = "";
        public String blendMode;
        public String maskType;
        public boolean highLighted;
        public List<String> blendModes = new ArrayList<>();
        public List<BlendParameter> blendParameters = new ArrayList<>();

        public String getLandmarksType() {
            return landmarksType;
        }

        public String getBlendMode() {
            return blendMode;
        }

        public String getMaskType() {
            return maskType;
        }

        public boolean getHighLighted() {
            return highLighted;
        }

        public List<String> getBlendModes() {
            return blendModes;
        }

        public List<BlendParameter> getBlendParameters() {
            return blendParameters;
        }
    }
}
