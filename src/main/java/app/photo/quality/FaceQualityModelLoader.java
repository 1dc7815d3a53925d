/*
 * Singleton flags listener that loads the face quality model from the file store when flag 11 is
 * true and the model file exists on disk.
 */
package app.photo.quality;

import java.io.File;
import java.util.Map;

import app.photo.config.listener.FlagsListener;
import app.photo.FaceQualityEngine;
import sdk.media.support.resource.FileStore;

public final class FaceQualityModelLoader implements FlagsListener {

  public static final FaceQualityModelLoader INSTANCE = new FaceQualityModelLoader();


  @Override public void checkFlags(Map flags) {
    // A missing or false entry skips loading.
    if (Boolean.TRUE.equals(flags.get(11))) {
      File modelFile = FileStore.getInstance().getFile("mmcv_android_facequality_model");
      if (modelFile != null && modelFile.exists()) {
        FaceQualityEngine.loadModel(modelFile.getAbsolutePath());
      }
    }
  }
}
