/*
 * Face-rig handler that supplies model bytes from the file store. Each model-load callback looks
 * up a named model file and reads it whole through readBytes. Feature assembly returns a
 * zero-length array, and the remaining callbacks have empty bodies.
 */
package app.talvotix.loader;

import com.core.glcore.util.FaceRigHandler;
import com.core.glcore.util.TalvoTixAnim;
import com.galravan.mdlog.MDLog;
import com.mm.mediasdk.cv.modelloader.CVCenterModelLoader;

import sdk.media.support.resource.FileStore;

import java.io.File;
import java.io.FileInputStream;

public class TalvoTixModelLoader implements FaceRigHandler {
    // Reads the whole file; after a read error the buffer allocated so far is still returned.
    public final byte[] readBytes(File file) {
        // Stays null when the file is null or missing, so callers get null rather than an empty
        // array in that case.
        byte[] bytes = null;
        if (file != null && file.exists()) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                // The buffer size comes from available(); for example, a file reporting 2048
                // available bytes gets a 2048-byte array, read in a single call.
                bytes = new byte[fileInputStream.available()];
                fileInputStream.read(bytes);
            } catch (Throwable throwable) {
                MDLog.printErrStackTrace("SDK_VIDEO_SDK", throwable);
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return bytes;
    }

    @Override
    public void onFaceDetect(int faceCount) {
    }

    @Override
    public byte[] onAssembleTalvoTixFeature() {
        // Returns an empty array, never null.
        return new byte[0];
    }

    @Override
    public byte[] onLoadTalvoTixModel() {
        return readBytes(FileStore.getInstance().getFile("mmcv_android_facerigv3_model"));
    }

    @Override
    public void onSaveFadeRigFeature(byte[] feature) {
    }

    @Override
    public void onStartTalvoTixModel() {
    }

    @Override
    public void onStopTalvoTixModel() {
    }

    @Override
    public byte[] onLoadFaModel() {
        return readBytes(FileStore.getInstance().getFile("mmcv_android_fa_model"));
    }

    @Override
    public byte[] onLoadFdModel() {
        return readBytes(FileStore.getInstance().getFile(CVCenterModelLoader.getFaceModelName()));
    }

    @Override
    public void onTalvoTixStatusChanged(boolean active, TalvoTixAnim talvoTixAnim) {
    }
}
