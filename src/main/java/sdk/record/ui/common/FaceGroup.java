package sdk.record.ui.common;

import com.mm.recorduisdk.bean.MomentFace;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the face panel: its id, title and faces.
 */
public class FaceGroup {
    public String id;
    public String title;
    public List<MomentFace> faces = new ArrayList<>();

    /** Reads "id" and "title"; null without an id. The faces are filled in by the caller. */
    public static FaceGroup fromJson(JSONObject json) {
        if (json == null || json.optString("id").isEmpty()) {
            return null;
        }
        FaceGroup group = new FaceGroup();
        group.id = json.optString("id");
        group.title = json.optString("title");
        return group;
    }
}
