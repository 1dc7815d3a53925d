/*
 * Builds two lookups of MomentFaceItem wrappers from a FaceData model: one list per group id, and
 * one list per face id. A face that appears in several groups therefore maps to each of its items.
 * Both maps are filled once, in the constructor.
 */
package face.picker;

import androidx.collection.ArrayMap;

import com.mm.recorduisdk.bean.MomentFace;
import sdk.record.ui.common.FaceData;
import sdk.record.ui.common.FaceGroup;
import face.picker.item.MomentFaceItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FaceModelsManager {

    public Map<String,List<MomentFaceItem>> groupedFaces = new ArrayMap<>();
    public Map<String,List<MomentFaceItem>> facesById = new ArrayMap<>();

    public FaceData model;
    public ModelsListener listener;

    public FaceModelsManager(FaceData model) {
        this.model = model;
        final List<FaceGroup> groups = model.groups;
        if (groups != null) {
            for (FaceGroup group : groups) {
                // Null groups are skipped; each non-null group is expected to carry a non-null
                // faces list.
                if (group == null) {
                    continue;
                }
                List<MomentFaceItem> groupFaces = new ArrayList<>();
                for (MomentFace face : group.faces) {
                    MomentFaceItem item = new MomentFaceItem(face);
                    addToIndex(item, face);
                    groupFaces.add(item);
                }
                // A later group with the same id replaces the earlier list here, while its items
                // still stay in facesById.
                this.groupedFaces.put(group.id, groupFaces);
            }
        }
    }

    public final void addToIndex(MomentFaceItem faceItem, MomentFace momentFace) {
        List<MomentFaceItem> faces = facesById.get(momentFace.id);
        if (faces == null) {
            faces = new ArrayList<>();
            facesById.put(momentFace.id, faces);
        }
        faces.add(faceItem);
    }

    /**
     * Returns every item sharing the face's id, or null when no item was indexed under it.
     */
    public List<MomentFaceItem> getFacesForFace(MomentFace momentFace) {
        return facesById.get(momentFace.id);
    }

    public List<MomentFaceItem> getFacesByGroup(String groupId) {
        return groupedFaces.get(groupId);
    }

    public interface ModelsListener {
    }
}
