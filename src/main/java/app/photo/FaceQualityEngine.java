/*
 * Holds the face-quality model and the shared frame, params and result objects as static state
 * read by FaceQualityCallback. loadModel reads a model file into memory and loads it into a single
 * FaceQuality instance that is reused across calls. Errors are logged rather than thrown.
 */
package app.photo;

import com.galravan.mdlog.MDLog;
import com.momocv.MMFrame;
import com.momocv.facequality.FaceQuality;
import com.momocv.facequality.FaceQualityInfo;
import com.momocv.facequality.FaceQualityParams;

import app.util.StringUtils;

import java.io.FileInputStream;

/**
 * 人脸质量引擎
 */
public class FaceQualityEngine {
    public static String modelPath = "";
    public static FaceQuality faceQuality;
    public static FaceQualityParams params;
    public static MMFrame frame;
    public static FaceQualityInfo info = new FaceQualityInfo();
    public static byte[] modelBytes;

    public static void loadModel(String path) {
        // Empty paths and the path already recorded are ignored, so repeated calls with the same
        // path do nothing. modelPath is updated before the file is read.
        if (!StringUtils.isEmpty(path) && !path.equals(modelPath)) {
            modelPath = path;

            // frame and params are replaced with fresh objects each time a new path is loaded.
            frame = new MMFrame();
            params = new FaceQualityParams();

            FileInputStream stream = null;
            try {
                stream = new FileInputStream(path);
                modelBytes = new byte[stream.available()];
                stream.read(modelBytes);

                if (faceQuality == null) {
                    faceQuality = new FaceQuality();
                }

                if (!faceQuality.LoadModel(modelBytes)) {
                    MDLog.e("FaceQualityHelper", "The FaceQuality mode lode failed !!!");
                }
            } catch (Throwable e) {
                MDLog.printErrStackTrace("FaceQualityHelper", e);
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception e) {
                        StringBuilder string = new StringBuilder();
                        string.append("The FaceQuality mode lode failed !!!").append(e.toString());
                        MDLog.e("FaceQualityHelper", string.toString());
                    }
                }
            }
        }
    }
}
