// Stand-in for the maker's record SDK's API: its face-sticker catalogue request. The maker's server is not here;
// the catalogue is asked of the app's API base (the system property yo.api.base) at record/face/config.
package sdk.record.api;

import com.mm.recorduisdk.bean.MomentFace;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import sdk.record.ui.common.FaceData;
import sdk.record.ui.common.FaceGroup;

public interface RecordApi {

    final class Impl implements RecordApi {
        public final Service service = new Service();
    }

    final class Service {
        private final OkHttpClient client = new OkHttpClient();

        /** The catalogue {version, class: [{id, title}], items: {class id: [face]}}; throws when the request fails. */
        public FaceData fetchFaceData() throws Exception {
            Request request = new Request.Builder().url(System.getProperty("yo.api.base", "") + "record/face/config").build();
            try (Response response = client.newCall(request).execute()) {
                JSONObject data = new JSONObject(response.body().string()).getJSONObject("data");
                JSONObject items = data.getJSONObject("items");
                JSONArray classes = data.getJSONArray("class");
                List<FaceGroup> groups = new ArrayList<>();
                for (int i = 0; i < classes.length(); i++) {
                    FaceGroup group = FaceGroup.fromJson(classes.getJSONObject(i));
                    if (group == null || !items.has(group.id)) {
                        continue;
                    }
                    JSONArray faces = items.getJSONArray(group.id);
                    for (int j = 0; j < faces.length(); j++) {
                        MomentFace face = MomentFace.fromJson(faces.getJSONObject(j));
                        if (face != null) {
                            face.categoryId = group.id;
                            group.faces.add(face);
                        }
                    }
                    groups.add(group);
                }
                return new FaceData(data.optInt("version", -1), groups, data.toString(), true);
            }
        }
    }
}
