// Stand-in for the maker's camera engine (com.momo.mcamera.dokibeauty): keeps the makeup resource folder, its layers
// (the folder's entries) and the strength.
package com.momo.mcamera.dokibeauty;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MakeupHelper {
    public static final List<String> makeupLayers = new ArrayList<>();
    public static String resourcesPath;
    public static int makeUpStrength;

    public static synchronized boolean parseMakeupResources(String path) {
        resourcesPath = path;
        makeupLayers.clear();
        File[] entries = path == null ? null : new File(path).listFiles();
        if (entries == null) {
            return false;
        }
        for (File entry : entries) {
            makeupLayers.add(entry.getAbsolutePath());
        }
        return true;
    }

    public static synchronized void clearMakeupLayer() {
        makeupLayers.clear();
    }

    public static void setMakeUpStrength(int strength) {
        makeUpStrength = strength;
    }
}
