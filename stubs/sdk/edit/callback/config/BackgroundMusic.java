// Stand-in for the media SDK's edit config: the video, its background music, the music's span and both volumes (percent).
package sdk.edit.callback.config;

import sdk.engine.process.media.model.Timeline;

public class BackgroundMusic {
    public String videoPath;
    public String musicPath;
    public int start;
    public int end;
    public int videoVolume;
    public int musicVolume;
    public Timeline timeline;
}
