package app.beauty.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.beauty.filter2.FaceFilterGroup;
import app.camera.config.CameraConfig;
import app.context.AppContext;
import app.filter.eyeblend.FaceBlendFilter;
import app.filter.eyeblend.LipStickFilter;
import app.filter.eyeblend.PupilColorFilter;
import com.momo.mcamera.mask.LightningEngineFilter;
import com.momo.mcamera.mask.StickerAdjustFilter;
import com.talvetra.doki.media.entity.FaceParameter;
import com.talvetra.doki.media.entity.MakeMetaData;
import com.talvetra.doki.media.entity.MakeupLayer;
import e.a.c.a.filter.AdjustableFilterGroup;
import e.t.callback.filter.FilterManager;
import e.t.callback.pipeline.Pipeline;
import media.sdk.face.FrameInput;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Makeup on the record filter line: a face's layers build lipstick, eye-area blend and pupil filters; frames reach them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MakeupFilterGroupTest {

    static void layer(FaceParameter face, String type, float value, String... resources) {
        MakeupLayer layer = new MakeupLayer();
        layer.id = type + "-id";
        layer.path = "/mk/";
        layer.value = value;
        layer.metaData = new MakeMetaData();
        layer.metaData.type = type;
        layer.metaData.resourceNames = Arrays.asList(resources);
        layer.metaData.parameters = new MakeMetaData.Parameters();
        layer.metaData.parameters.blendModes.add("Multiply");
        face.makeUp.layers.put(type, layer);
    }

    @Test
    public void faceLayersBuildTheMakeupFiltersAndFramesReachThem() {
        Application context = RuntimeEnvironment.getApplication();
        AppContext.initContext(context);
        FilterManager manager = new FilterManager(context, new StickerAdjustFilter(context),
                new LightningEngineFilter(context, true), new ArrayList<>(), new Pipeline.Builder(new CameraConfig()).build());
        MakeupFilterGroup makeup = new MakeupFilterGroup();
        manager.chain.addFilter(makeup);

        FaceParameter face = new FaceParameter();
        face.makeUp.value = 0.5f;
        layer(face, "makeup_type_lip_stick", 0.8f, "lip.png", "gloss.Overlay.png");
        layer(face, "makeup_type_eyes_area_blend", 1f, "eye.png");
        layer(face, "makeup_type_pupil_blend", 1f, "pupil.png");
        ((FaceFilterGroup) manager.chain).onFaceParameters(Collections.singletonList(face));

        // A lipstick layer above 0 puts the lip sampler and mask first; without a pupil layer the pupil sampler is not.
        BeautyFilterGroup beauty = makeup.terminalFilter;
        assertTrue(beauty.getInitialFilters().containsAll(Arrays.asList(beauty.lipsFilter, beauty.maskFilter)));
        assertFalse(beauty.getInitialFilters().contains(beauty.smoothFilter));
        MakeupProcessor processor = beauty.lumaFilter;
        assertEquals(Arrays.asList("makeup_type_lip_stick-id", "makeup_type_eyes_area_blend-id", "makeup_type_pupil_blend-id"),
                processor.appliedLayerIds);
        LipStickFilter lips = ((IntensityFilterGroup) processor.drawList.get(0)).lookupFilter;
        assertEquals("/mk/lip.png", lips.lutPath);
        assertEquals(2, lips.blendMode);
        FaceBlendFilter eyes = (FaceBlendFilter) ((AdjustableFilterGroup) processor.drawList.get(1)).programs.get(0);
        assertEquals("/mk/eye.png", eyes.firstImagePath);
        PupilColorFilter pupil = (PupilColorFilter) ((AdjustableFilterGroup) processor.drawList.get(2)).programs.get(0);
        assertEquals("/mk//pupil.png", pupil.imagePath);
        assertEquals(0.5f, pupil.intensity, 0f);

        // The frame's vision result goes down the line to the pupil filters.
        FrameInput frame = new FrameInput();
        manager.pipeline.setMMCVInfo(frame);
        assertSame(frame, pupil.mmcvResult);
    }
}
