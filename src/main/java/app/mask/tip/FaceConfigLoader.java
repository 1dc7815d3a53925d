/*
 * Reads and writes the cached face catalogue as one JSON file under the faces root directory. load
 * parses the file into groups of faces, keeps only groups whose id has an entry under "items", and
 * tags each face with its group id; save writes back the raw JSON carried by a FaceData. Both
 * swallow failures: load returns null and save writes nothing.
 */
package app.mask.tip;

import android.text.TextUtils;

import com.mm.recorduisdk.bean.MomentFace;

import app.tools.cache.CacheUtil;
import app.util.io.FileIoUtil;
import sdk.record.ui.common.FaceData;
import sdk.record.ui.common.FaceGroup;
import sdk.record.ui.common.FaceModelSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FaceConfigLoader extends FaceModelSource<FaceData> {

    @Override
    public FaceData load() {

        // save writes to the same file name, so the two names must change together.
        File configFile = new File(FaceFiles.rootDir(), CacheUtil.getCacheFileName("moment_face_configs_v2"));
        // A missing file yields null, the same result as a parse failure, so callers cannot tell
        // the two apart.
        if (!FileIoUtil.exists(configFile)) {
            return null;
        }
        try {
            List<FaceGroup> genders = new ArrayList<>();

            String content = FileIoUtil.readText(configFile);
            JSONObject root = new JSONObject(content);
            // version is optional and defaults to -1, while "class" and "items" are required; if
            // either is absent the get call throws and the catch returns null.
            int version = root.optInt("version", -1);
            JSONArray classes = root.getJSONArray("class");
            JSONObject itemFace = root.getJSONObject("items");

            List<FaceGroup> groups = new ArrayList<FaceGroup>();
            int len1 = classes.length();
            for (int i = 0; i < len1; i++) {
                JSONObject c = classes.getJSONObject(i);
                FaceGroup group = FaceGroup.fromJson(c);
                // Example: classes a and b with items holding only key a keep group a and drop b;
                // a null group or an empty id is dropped too.
                if (group == null || TextUtils.isEmpty(group.id) || !itemFace.has(group.id)) {
                    continue;
                }
                JSONArray faces = itemFace.getJSONArray(group.id);
                List<MomentFace> listFace = new ArrayList<MomentFace>();
                int len2 = faces.length();
                for (int j = 0; j < len2; j++) {
                    JSONObject f = faces.getJSONObject(j);
                    MomentFace face = MomentFace.fromJson(f);
                    // A face that fails to parse is left out without failing its group.
                    if (face != null) {
                        listFace.add(face);
                        face.categoryId = group.id;
                    }

                }
                group.faces = listFace;
                groups.add(group);
            }
            return new FaceData(version, groups, null, false);
        } catch (Exception e) {
        }

        return null;
    }

    @Override
    public void save(FaceData data) {
        // Nothing is written for a null FaceData or empty raw JSON, and write errors are
        // swallowed.
        if (null != data && !TextUtils.isEmpty(data.rawJson)) {
            try {
                FileIoUtil.writeText(new File(FaceFiles.rootDir(), CacheUtil.getCacheFileName("moment_face_configs_v2")), data.rawJson);
            } catch (IOException ex) {

            }
        }
    }
}
