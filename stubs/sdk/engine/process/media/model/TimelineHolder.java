// Stand-in for the media SDK's effect model: the input video, its timeline and its audio; written out as JSON for the
// render thread.
package sdk.engine.process.media.model;

import com.core.glcore.util.JsonUtil;

public class TimelineHolder {
    public String path;
    public Timeline timeline;
    public AudioConfig audio;

    /** The model as JSON, or null for no model. */
    public static String toJson(TimelineHolder model) {
        return model == null ? null : JsonUtil.getInstance().toJson(model);
    }
}
