// Stand-in for the maker's camera engine (com.momo.mcamera.mask): loads a sticker's MaskModel from its folder
// (params.txt, else params.json) and keeps it by folder.
package com.momo.mcamera.mask;

import android.content.Context;

import com.core.glcore.util.JsonUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MaskStore {
    private static final MaskStore INSTANCE = new MaskStore();
    public final Map<String, MaskModel> masks = new HashMap<>();

    public static MaskStore getInstance() {
        return INSTANCE;
    }

    /** The model in the folder, or null when it has none or it can't be read. */
    public synchronized MaskModel getMask(Context context, String folder) {
        if (folder == null) {
            return null;
        }
        MaskModel cached = masks.get(folder);
        if (cached != null) {
            return cached;
        }
        File params = new File(folder, "params.txt");
        if (!params.exists()) {
            params = new File(folder, "params.json");
        }
        String json = JsonUtil.getInstance().jsonStringFromFile(context, params.getPath());
        if (json == null || json.isEmpty()) {
            return null;
        }
        MaskModel model;
        try {
            model = JsonUtil.getInstance().fromJson(json, MaskModel.class);
        } catch (RuntimeException e) {
            return null;
        }
        if (model == null) {
            return null;
        }
        model.setFolderPath(folder);
        masks.put(folder, model);
        return model;
    }
}
