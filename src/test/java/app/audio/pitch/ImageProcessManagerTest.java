package app.audio.pitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.core.glcore.util.BodyLandHelper;
import com.momocv.SingleFaceInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import engine.vision.core.frame.FrameInfo;
import media.sdk.face.FrameInput;

/** Per-frame vision fan-out: features off give nothing; cartoon face and body warp fill the frame result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageProcessManagerTest {
    final byte[] yuv = new byte[16 * 16 * 3 / 2];

    static FrameInfo frame(int orientation) {
        FrameInfo info = new FrameInfo();
        info.width = 16;
        info.height = 16;
        info.orientation = orientation;
        return info;
    }

    @After
    public void tearDown() {
        BodyLandHelper.setUseBodyLand(false);
    }

    @Test
    public void cartoonFaceRunsOnTheDetectedFace() {
        ImageProcessManager manager = new ImageProcessManager(frame(0));
        manager.frameProcessor = data -> {
            FrameInput found = new FrameInput();
            found.videoInfo.facesinfo_ = new SingleFaceInfo[]{new SingleFaceInfo()};
            return found;
        };
        assertNull(manager.processFrame(yuv, frame(90), 90, true));

        manager.cartoonFaceEnabled = true;
        manager.cartoonProcessor.processing = true;
        FrameInput result = manager.processFrame(yuv, frame(90), 90, true);
        assertSame(manager.cartoonProcessor.info, result.cartoonfaceInfo);
        assertSame(yuv, manager.cartoonProcessor.frame.frame.data_ptr_);
        assertEquals(180, result.rotateDegree);
        assertEquals(90, result.restoreDegree);
        assertEquals(270, manager.processFrame(yuv, frame(0), 270, false).rotateDegree);
    }

    @Test
    public void bodyWarpTakesWidthAndLegsFromTheOffsets() {
        BodyLandHelper.setUseBodyLand(true);
        ImageProcessManager manager = new ImageProcessManager(frame(0));
        manager.bodyLandEnabled = Boolean.TRUE;
        manager.offsetX = 0.3f;
        manager.offsetY = 0.7f;
        FrameInput result = manager.processFrame(yuv, frame(0), 0, false);
        BodyWarpProcessor warp = manager.bodyLandProcessor;
        assertEquals(0.3f, warp.warpGroup.body_width_, 1e-6);
        assertEquals(0.7f, warp.warpGroup.legs_length_, 1e-6);
        assertSame(warp.warpInfo, result.bodyWarpInfo);
        assertNotNull(result.bodyLandData.info);
    }
}
