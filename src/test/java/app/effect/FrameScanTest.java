package app.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

import app.audio.pitch.ImageProcessManager;
import engine.vision.core.frame.FrameInfo;
import media.sdk.face.FrameInput;

/** Frame scan: the per-frame manager starts the scan loop, which decodes the QR code in the latest NV21 frame. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrameScanTest {
    @Test
    public void decodesTheCodeInTheFrames() throws Exception {
        int size = 120;
        BitMatrix code = new QRCodeWriter().encode("scan-me", BarcodeFormat.QR_CODE, size, size);
        byte[] nv21 = new byte[size * size * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                nv21[y * size + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        FrameInfo info = new FrameInfo();
        info.width = size;
        info.height = size;
        ImageProcessManager manager = new ImageProcessManager(info);
        manager.faceSegmentEnabled = true;
        manager.frameProcessor = data -> {
            FrameInput frame = new FrameInput();
            frame.format = 17;
            return frame;
        };

        assertEquals("", manager.processFrame(nv21, info, 0, false).segmentLabel);
        Looper scan = manager.segmentProcessor.handlerThread.getLooper();
        for (int i = 0; i < 3 && manager.segmentProcessor.result == null; i++) {
            shadowOf(scan).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shadowOf(scan).idle();
        assertEquals("scan-me", manager.processFrame(nv21, info, 0, false).segmentLabel);

        manager.faceSegmentEnabled = false;
        manager.cartoonFaceEnabled = true;
        assertNull(manager.processFrame(nv21, info, 0, false).segmentLabel);
        manager.release2();
        assertNull(manager.segmentProcessor.handlerThread);
    }
}
