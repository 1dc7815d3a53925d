/*
 * Switches the beauty panel's content when a tab is chosen. Positions 1 to 4 only select one of
 * the panel's four tab objects. Positions 5 and 6 build and cache list items on first use, load
 * them into the shared adapter, restore the saved selection and apply that item's filter. Beauty
 * items come from BeautyConfig; makeup items come from subfolders of the app's files/makeup
 * directory. After the switch, onTabChanged runs only when fromUser is 1.
 */
package app.editor.sticker;

import com.mm.recorduisdk.widget.MomentFilterPanelTabLayout;
import com.mm.recorduisdk.widget.MomentSkinAndFacePanelLayout;

import app.context.AppContext;
import sdk.media.service.ServiceLocator;
import app.mask.tip.BeautyConfig;
import app.media.record.module.model.FilterListItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class SkinTabListener implements MomentFilterPanelTabLayout.OnTabSelectedListener {

    public final MomentSkinAndFacePanelLayout panel;

    public SkinTabListener(MomentSkinAndFacePanelLayout panel) {
        this.panel = panel;
    }

    @Override
    public void onTabSelected(int position, int fromUser) {
        switch (position) {
            case 1: {
                panel.selectTab(panel.skinTab);
            }
            break;
            case 2: {
                panel.selectTab(panel.faceTab);
            }
            break;
            case 3: {
                panel.selectTab(panel.makeupTab);
            }
            break;
            case 4: {
                panel.selectTab(panel.styleTab);
            }
            break;
            case 5: {
                // The saved index is read before the list is loaded and is used both for the
                // highlight and for the applied filter.
                int tmp = panel.skinIndex;
                // Built only when the cache is null or empty; a non-empty cached list is reused on
                // later visits.
                if (panel.skinItems == null || panel.skinItems.size() <= 0) {
                    BeautyConfig config = BeautyConfig.getInstance();
                    List<FilterItem> items = new ArrayList<>(config.items.length);
                    for (BeautyConfig.BeautyItem item : config.items) {
                        // Each BeautyConfig entry becomes a type_micro item that takes its label
                        // and key from the entry.
                        FilterItem filter = new FilterItem("type_micro", item.label, item.key);
                        items.add(filter);
                    }
                    panel.skinItems = panel.toAdapterItems(items);
                }
                // setItems is passed the adapter's current layoutMode, so switching lists keeps
                // the layout.
                panel.adapter.setItems(panel.skinItems, panel.adapter.layoutMode);
                panel.updateSelection(tmp);
                // skinIndex must be a valid position in skinItems, or this get throws.
                FilterItem item = ((FilterListItem) panel.skinItems.get(panel.skinIndex)).filterItem;
                panel.applyFilter(tmp, item);
            }
            break;
            case 6: {
                int tmp = panel.makeupIndex;
                if (panel.makeupItems == null || panel.makeupItems.size() <= 0) {
                    BeautyConfig config = BeautyConfig.getInstance();
                    Objects.requireNonNull(ServiceLocator.moduleHolder);
                    // The folder sits under the app's internal files directory and is created when
                    // missing, so listFiles has a directory to read.
                    File path = new File(AppContext.context.getFilesDir(), "makeup");
                    if (!path.exists()) {
                        path.mkdirs();
                    }
                    File[] directories = path.listFiles();
                    List<FilterItem> items = new ArrayList<>(directories.length);

                    // Maps category folder names to the key and display text used for their items.
                    // A folder not named here is skipped.
                    HashMap<String, BeautyConfig.BeautyItem> cate = new HashMap<>(7);
                    cate.put("makeup_cheek", config.new BeautyItem("makeup_blush", "腮红"));
                    cate.put("makeup_eyebrow", config.new BeautyItem("makeup_eyebrow", "眉毛"));
                    cate.put("makeup_eyeshadow", config.new BeautyItem("makeup_eyes", "眼影"));
                    cate.put("makeup_lips", config.new BeautyItem("makeup_lips", "口红"));
                    cate.put("makeup_style", config.new BeautyItem("makeup_all", "整妆"));
                    cate.put("makeup_pupil", config.new BeautyItem("makeup_pupil", "美瞳"));
                    cate.put("makeup_facial", config.new BeautyItem("makeup_facial", "修容"));
                    for (File file : directories) {
                        // Hidden plain files at the top level are skipped; any other entry goes to
                        // the category lookup, which drops names not in the map.
                        if (file.getName().startsWith(".") && file.isFile()) {
                            continue;
                        }
                        BeautyConfig.BeautyItem beauty = cate.get(file.getName());
                        if (beauty == null) {
                            continue;
                        }
                        // listFiles returns null for a plain file, so a file with a category name
                        // is skipped.
                        File[] children = file.listFiles();
                        if (children == null) {
                            continue;
                        }
                        for (File f : children) {
                            // Hidden children are skipped; every other child, file or folder,
                            // becomes one makeup item.
                            if (f.getName().startsWith(".")) {
                                continue;
                            }
                            // label is the display text plus "_" plus the child name and key is
                            // the category key. For child "red01" in makeup_lips, key is
                            // "makeup_lips" and label ends in "_red01". requirement is null and path
                            // is the child's full path.
                            FilterItem item = new FilterItem("type_makeup",
                                    String.format("%s_%s", beauty.label, f.getName()),
                                    beauty.key,
                                    null,
                                    f.getPath());
                            items.add(item);
                        }
                    }
                    // An empty scan caches an empty list, so the folder is scanned again on the
                    // next visit.
                    panel.makeupItems = panel.toAdapterItems(items);
                }
                panel.adapter.setItems(panel.makeupItems, panel.adapter.layoutMode);
                panel.updateSelection(tmp);
                // With no makeup items no filter is applied; otherwise makeupIndex must be a valid
                // position in the list.
                if (panel.makeupItems.size() > 0) {
                    FilterItem item = ((FilterListItem) panel.makeupItems.get(panel.makeupIndex)).filterItem;
                    panel.applyFilter(tmp, item);
                }
            }
            break;

            default:
                break;
        }
        if (fromUser == 1) {
            panel.onTabChanged(position);
        }
    }

}
