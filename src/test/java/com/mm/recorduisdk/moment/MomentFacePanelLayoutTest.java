package com.mm.recorduisdk.moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.mm.recorduisdk.bean.MomentFace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.context.AppContext;
import app.mask.tip.FaceFiles;
import app.security.SecurityApplication;
import face.picker.RecentFaceController;
import face.picker.item.MomentFaceItem;
import sdk.record.ui.common.FaceData;
import sdk.record.ui.common.FaceGroup;

/** The face-sticker panel: tabs switch the grid, a tap picks a face, the recent tab comes first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MomentFacePanelLayoutTest {

    private static MomentFace face(String id, String zipUrl) {
        MomentFace face = new MomentFace();
        face.id = id;
        face.resourceId = id;
        face.zipUrl = zipUrl;
        return face;
    }

    private static FaceGroup group(String id, MomentFace... faces) {
        FaceGroup group = new FaceGroup();
        group.id = id;
        group.title = id;
        group.faces = new ArrayList<>(Arrays.asList(faces));
        return group;
    }

    @Test
    public void tabsSwitchTheGridAndATapPicksTheFace() {
        AppContext.context = RuntimeEnvironment.getApplication();
        SecurityApplication.appInstance = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MomentFacePanelLayout panel = new MomentFacePanelLayout(activity);
        activity.setContentView(panel);
        List<MomentFace> picked = new ArrayList<>();
        panel.faceSelectListener = picked::add;
        MomentFace packed = face("b", "http://faces.example/b.zip");
        panel.setFaceGroups(Arrays.asList(group("g1", face("a", null)), group("g2", packed, face("c", null))));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("g1", panel.selectedGroup.id);

        panel.tabView.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("g2", panel.selectedGroup.id);
        assertEquals(2, panel.itemAdapter.getItemCount());

        // A face whose pack is not on disk is shown downloading, not selected yet.
        panel.faceView.getChildAt(0).performClick();
        assertSame(packed, picked.get(0));
        assertSame(packed, panel.downloadingFace);
        assertFalse(((MomentFaceItem) panel.itemAdapter.getItem(0)).selected);
        shadowOf(Looper.getMainLooper()).idle();
        // A face without a pack is selected at once.
        panel.faceView.getChildAt(1).performClick();
        assertEquals("c", picked.get(1).id);
        assertTrue(((MomentFaceItem) panel.itemAdapter.getItem(1)).selected);
    }

    @Test
    public void recentTabHoldsTheFacesOnDisk() {
        AppContext.context = RuntimeEnvironment.getApplication();
        MomentFace onDisk = face("d", null);
        FaceFiles.faceDir(onDisk).mkdirs();
        List<FaceGroup> groups = new ArrayList<>(Arrays.asList(group("g1", face("x", null), onDisk)));
        RecentFaceController recent = new RecentFaceController();
        recent.onModelLoaded(new FaceData(1, groups, "", false));
        assertEquals("my_cate_id", groups.get(0).id);
        assertEquals(Arrays.asList(onDisk), groups.get(0).faces);
        assertNull(recent.recentTab.title);
    }
}
