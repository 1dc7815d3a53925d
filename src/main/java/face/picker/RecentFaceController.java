/*
 * Keeps a "recent" face group whose id is "my_cate_id" and puts it at the front of the loaded face
 * model. onModelLoaded builds the group once from every face whose file exists, ordered by the ids
 * saved in the "my_faces_orders" properties file, with unsaved ids appended and the list capped at
 * 32. onFaceChanged then moves each used face to the front of recentTab, saves the new id order,
 * and mirrors the change into the owner's "my_cate_id" panel items. recentTab is the shared state:
 * until a model with groups has loaded, onFaceChanged does nothing.
 */
package face.picker;

import android.text.TextUtils;

import app.media.util.AppUtils;
import app.mask.tip.FaceFiles;
import com.mm.recorduisdk.bean.MomentFace;
import com.mm.recorduisdk.moment.MomentFacePanelLayout;

import app.tools.cache.CacheUtil;
import sdk.record.ui.common.FaceData;
import sdk.record.ui.common.FaceGroup;
import face.picker.item.MomentFaceItem;
import sticker.order.OrderSaver;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public class RecentFaceController extends FaceModelListener {
    /**
     * Stays null until the first load that has groups, then is reused as the same instance on
     * every later load.
     */
    public FaceGroup recentTab;

    @Override
    public void onFaceChanged(MomentFace face, final FaceModelsManager owner) {
        if (recentTab == null) return;
        if (face == null) {
            return;
        }

        // Only faces whose file is on disk become recent, the same filter onModelLoaded applies.
        if (!AppUtils.faceFileExists(face)) {
            return;
        }

        List<MomentFace> faces = recentTab.faces;
        boolean isFaceListFull = false;
        if (faces != null) {
            // The loop runs backwards so that removing index i does not shift entries not yet
            // checked; every older copy of this id is dropped, so the face appears once.
            for (int i = faces.size() - 1; i >= 0; i--) {
                if (TextUtils.equals(faces.get(i).id, face.id)) faces.remove(i);
            }
            // Trims from the tail until there is room for one more, so the list holds at most 32
            // after the insert. With 32 faces and a new id, one is removed and the flag is set; if
            // the id was already listed, its removal freed a slot and the flag stays false.
            while (faces.size() >= 32) {
                faces.remove(faces.size() - 1);
                isFaceListFull = true;
            }
            faces.add(0, face);
            // Ids go to OrderSaver in display order, with index 0 the most recently used.
            final ArrayList<String> list = new ArrayList<>();
            for (MomentFace f : faces) list.add(f.id);
            OrderSaver.saveOrders(list);
        }
        if (owner != null) {
            // The panel gets a clone so the original face keeps its own category, and the new
            // categoryId also changes the MomentFaceItem id hash.
            final MomentFace clone = face.clone();
            clone.categoryId = "my_cate_id";
            // When the recent list overflowed, the panel group swaps its last item for the new one
            // so its count stays the same; otherwise the new item is added. It goes first either way.
            if (isFaceListFull) {
                // Each early return leaves the panel unchanged, but the recent list and saved
                // order above are already updated.
                if (owner.model == null) return; //没有数据源
                if (CacheUtil.isCached("my_cate_id")) return;
                List<MomentFaceItem> items = owner.groupedFaces.get("my_cate_id");
                if (items == null || items.isEmpty()) return;
                for (MomentFaceItem item : items) if (item.face.resourceId.equals(clone.resourceId)) return;
                MomentFaceItem e = new MomentFaceItem(clone);
                // The dropped tail item is also removed from owner.facesById under its face id, so
                // that index stops listing an item no longer in the group.
                final MomentFaceItem removed = items.remove(items.size() - 1);
                if (removed == null) return;
                final MomentFace removedFace = removed.face;
                List<MomentFaceItem> sameIdFaces = owner.facesById.get(removedFace.id);
                if (sameIdFaces != null) sameIdFaces.remove(removed);
                // The panel item goes to index 0, like the face in the recent list above.
                items.add(0, e);
                owner.addToIndex(e, clone);
                //实时刷新UI
                if (owner.listener != null) {
                    for (FaceGroup group : owner.model.groups) {
                        if (group.id.equals("my_cate_id")) {
                            // The listener is cast to MomentFacePanelLayout.ModelCallback, and the
                            // adapter is reset only when the panel's selected group is this exact
                            // group instance.
                            MomentFacePanelLayout outer = ((MomentFacePanelLayout.ModelCallback) owner.listener).outer;
                            if (outer.selectedGroup == group) {
                                outer.itemAdapter.setItems(items);
                            }
                            break;
                        }
                    }
                }
            } else {
                if (owner.model == null) return; //没有数据源
                if (CacheUtil.isCached("my_cate_id")) return;
                List<MomentFaceItem> items = owner.groupedFaces.get("my_cate_id");
                // Unlike the full branch, an empty item list is accepted here, so the first face
                // can go into an empty group.
                if (items == null) return;
                for (MomentFaceItem item : items) if (item.face.resourceId.equals(clone.resourceId)) return;
                MomentFaceItem e = new MomentFaceItem(clone);
                items.add(0, e);
                owner.addToIndex(e, clone);
                //实时刷新UI
                if (owner.listener != null) {
                    for (FaceGroup group : owner.model.groups) {
                        if (group.id.equals("my_cate_id")) {
                            MomentFacePanelLayout outer = ((MomentFacePanelLayout.ModelCallback) owner.listener).outer;
                            if (outer.selectedGroup == group) {
                                outer.itemAdapter.setItems(items);
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public <T extends FaceData> void onModelLoaded(T model) {
        if (model == null) {
            return;
        }
        List<FaceGroup> groups = model.groups;
        if (groups == null || groups.isEmpty()) return;
        if (recentTab == null) {
            // Collects each face once by id, keeping the first occurrence in group order and
            // skipping nulls and faces without a file.
            HashMap<String, MomentFace> faces = new HashMap<>();
            for (FaceGroup group : groups) {
                for (MomentFace face : group.faces) {
                    System.currentTimeMillis();
                    if (face == null || !AppUtils.faceFileExists(face) || faces.containsKey(face.id))
                        continue;
                    faces.put(face.id, face);
                }
            }

            FaceGroup tab = new FaceGroup();
            tab.id = "my_cate_id";

            List<MomentFace> faceList;
            System.currentTimeMillis();
            if (faces.isEmpty()) {
                faceList = new LinkedList<>();
            } else {
                Properties properties = new Properties();
                String[] savedIds = null;
                try {
                    // 读取最近使用的素材顺序;
                    File file = new File(FaceFiles.rootDir(), "my_faces_orders");
                    // A missing file is created empty, so the load below finds no keys and no
                    // saved order is used.
                    if (!file.exists()) {
                        file.createNewFile();
                    }

                    FileReader reader = new FileReader(file);
                    properties.load(reader);
                    Set<String> keys = properties.stringPropertyNames();
                    if (keys != null && !keys.isEmpty()) {
                        // Each property maps a face id to its position, and the array is sized by
                        // key count. Example: {a=1, b=0, c=5} gives [b, a, null]; c is out of
                        // range and dropped. A value that is not a number makes parseInt throw,
                        // and the catch falls back to no saved order.
                        int itemsAmount = keys.size();
                        savedIds = new String[itemsAmount];
                        for (String faceId : keys) {
                            String order = properties.getProperty(faceId);
                            int index;
                            if (!TextUtils.isEmpty(order)) {
                                index = Integer.parseInt(order);
                            } else {
                                index = -1;
                            }
                            if (index >= 0 && index < itemsAmount) {
                                savedIds[index] = faceId;
                            }
                        }
                        reader.close();
                    } else {
                        reader.close();
                    }
                } catch (Exception ignored) {
                    savedIds = null;
                }

                // Saved ids still present keep their order, and the rest are appended in HashMap
                // order. Example: saved [b, a, null] with present {a, c}: retainAll leaves [a],
                // nowIds becomes [c], and the result is [a, c].
                List<String> nowIds = new ArrayList<>(faces.keySet());

                List<String> currentIds = nowIds;
                if (savedIds != null) {
                    currentIds = new ArrayList<String>(Arrays.asList(savedIds));
                    currentIds.retainAll(nowIds);
                    nowIds.removeAll(currentIds);
                    currentIds.addAll(nowIds);
                }
                // 限制最近使用的样式最大数量
                while (currentIds.size() > 32) {
                    // subList keeps the first 32 ids, so this loop body runs at most once.
                    currentIds = currentIds.subList(0, 32);
                }

                // The merged and capped order is written back at once, so ids that were dropped or
                // out of range are left out of the next read.
                OrderSaver.saveOrders(currentIds);

                // 恢复上次使用顺序;
                faceList = new ArrayList<>();
                int size = currentIds.size();
                for (int i = 0; i < size; i++) {
                    final MomentFace face = faces.get(currentIds.get(i));
                    if (face != null) {
                        faceList.add(face);
                    }
                }
            }

            tab.faces = faceList;
            recentTab = tab;
        }
        //将我的添加到列表首位
        groups.add(0, recentTab);
    }
}
