/*
 * Routes path callbacks to a record session's controller and its recorder. A list of paths is
 * stored on the controller and given to the recorder as image paths, and a single path becomes the
 * recorder's output path. A reset goes to the static CartoonProcess. Path updates that find no
 * controller or recorder are dropped without notice.
 */
package app.talvotix.loader;

import com.momo.mcamera.mask.cartoon.CartoonProcess;

import app.movie.MovieEditorBase;
import app.media.callback.RecorderController;
import app.media.callback.RecordSession;

import java.util.List;

public class CartoonPathRouter implements CartoonPathCallback {

    public final RecordSession holder;

    public CartoonPathRouter(RecordSession recorderHolder) {
        this.holder = recorderHolder;
    }

    @Override
    public void setPaths(List<String> list) {
        RecorderController controller = this.holder.controller;
        if (controller != null) {
            // The list is stored on the controller even when no recorder exists yet.
            controller.filters = list;
            MovieEditorBase recorderBase = controller.recorder;
            if (recorderBase != null) {
                recorderBase.setImagePaths(list);
            }
        }
    }

    @Override
    public void setPath(String str) {
        RecorderController controller = this.holder.controller;
        if (controller != null) {
            MovieEditorBase recorderBase = controller.recorder;
            if (recorderBase != null) {
                recorderBase.setOutputPath(str);
            }
        }
    }

    @Override
    public void resetPath(String str) {
        CartoonProcess.resetPath(str);
    }
}
