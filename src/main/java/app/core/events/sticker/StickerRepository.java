/*
 * Reads the bundled asset "tiezhi.txt" as JSON and turns each entry of its data.tags array into
 * either a MaterialInfo (download info) or a MomentSticker. It also reads "face.txt" into a
 * FaceData made of groups, each holding its faces. Both sticker loaders read the asset again on
 * every call, and both return the raw tags array as text along with the list they fill. Assets are
 * opened through the global AppContext.context, so that context must be set before any call.
 */
package app.core.events.sticker;

import android.content.Context;
import android.text.TextUtils;

import com.mm.recorduisdk.bean.MomentFace;

import e.t.callback.title.DefaultTitle;
import sdk.record.ui.common.FaceData;
import sdk.record.ui.common.FaceGroup;
import app.core.sticker.model.MomentSticker;
import sticker.download.MaterialInfo;
import app.context.AppContext;
import app.errorlog.ErrorReporter;
import app.media.util.AppUtils;
import app.web.UrlResolver;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StickerRepository extends DefaultTitle {
    public static final int DEFAULT_MODE = 0;
    /**
     * Clears tmp first, so afterwards it holds only this read's entries. An entry missing any of
     * id, pic, zip or version is skipped without a report. If building the MaterialInfo or
     * resolving the zip URL fails, the error is reported and only that entry is dropped. The
     * returned text still includes skipped entries. A missing asset, or JSON without data.tags,
     * throws to the caller.
     */
    public static String loadStickerTags(ArrayList<MaterialInfo> tmp) throws Exception {
        Context context = AppContext.context;
        String readStreamToString = AppUtils.readStreamToString(context.getAssets().open("tiezhi.txt"));
        JSONArray jSONArray = new JSONObject(readStreamToString).getJSONObject("data").getJSONArray("tags");
        tmp.clear();
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            MaterialInfo materialInfo = null;
            if (!jSONObject.has("id") || !jSONObject.has("pic") || !jSONObject.has("zip") || !jSONObject.has("version")) {
            } else {
                try {
                    materialInfo = new MaterialInfo(jSONObject.optString("id"), jSONObject.optString("pic"), UrlResolver.resolve(jSONObject.optString("zip")), jSONObject.optInt("version"));
                } catch (Exception e) {
                    ErrorReporter.getInstance().report(e);
                }
            }
            if (materialInfo != null) {
                tmp.add(materialInfo);
            }
        }
        return jSONArray.toString();
    }
    /**
     * Unlike loadStickerTags, this does not clear output, so calling it twice appends every
     * sticker twice. Only id and pic are required here.
     */
    public static String loadStickerList(ArrayList<MomentSticker> output) throws Exception {
        Context context = AppContext.context;
        String readStreamToString = AppUtils.readStreamToString(context.getAssets().open("tiezhi.txt"));
        JSONArray jSONArray = new JSONObject(readStreamToString).getJSONObject("data").getJSONArray("tags");
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            MomentSticker momentSticker = null;
            if (!jSONObject.has("id") || !jSONObject.has("pic")) {
            } else {
                try {
                    momentSticker = new MomentSticker(jSONObject.optString("id"), jSONObject.optString("pic"));
                } catch (Exception e) {
                    ErrorReporter.getInstance().report(e);
                }
            }
            if (momentSticker != null) {
                output.add(momentSticker);
            }
        }
        return jSONArray.toString();
    }
    /**
     * The built-in config text of name (asset "<name>.txt"), or defaultValue when there is none.
     */
    public String readString(String name, String defaultValue) {
        try {
            // Any exception, including a missing asset, yields defaultValue.
            return AppUtils.readStreamToString(AppContext.context.getAssets().open(name + ".txt"));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Returns null when face.txt is absent or empty (readString is given null as its fallback) or
     * has no "data" object. It throws when version, class or items is missing. For example, with
     * class [{id:"a"},{id:"b"}] and items {"a":[...]}, only group "a" is returned.
     */
    public FaceData loadFaceData() throws Exception {
        String json = readString("face", null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject dataObject = new JSONObject(json).optJSONObject("data");
        if (dataObject == null) {
            return null;
        }
        int version = dataObject.getInt("version");
        new ArrayList();
        // The text of the whole data object is handed to FaceData unchanged, including groups that
        // are dropped below.
        String dataString = dataObject.toString();
        JSONArray groupsJson = dataObject.getJSONArray("class");
        JSONObject itemsJson = dataObject.getJSONObject("items");
        ArrayList<FaceGroup> groups = new ArrayList<>();
        for (int i = 0; i < groupsJson.length(); i++) {
            FaceGroup faceGroup = FaceGroup.fromJson(groupsJson.getJSONObject(i));
            // only groups whose id has an entry in "items" are kept
            if (faceGroup != null && !TextUtils.isEmpty(faceGroup.id) && itemsJson.has(faceGroup.id)) {
                JSONArray facesJson = itemsJson.getJSONArray(faceGroup.id);
                ArrayList<MomentFace> faces = new ArrayList<>();
                for (int j = 0; j < facesJson.length(); j++) {
                    MomentFace momentFace = MomentFace.fromJson(facesJson.getJSONObject(j));
                    if (momentFace != null) {
                        faces.add(momentFace);
                        // Each face is tagged with the id of the group it was listed under.
                        momentFace.categoryId = faceGroup.id;
                    }
                }
                faceGroup.faces = faces;
                groups.add(faceGroup);
            }
        }
        return new FaceData(version, groups, dataString, false);
    }
}
