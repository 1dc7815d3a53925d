/*
 * Groups the state of a face effect: a face input, a video state and a stylize processor, each
 * created in the constructor, with ready starting true and dirty left false.
 */
package app.state;

import app.effect.StylizeProcessor;
import media.sdk.face.FrameInput;

public class FaceEffectState
        implements Stateful {

    public FrameInput         faceInput;
    public VideoState         videoState;
    public StylizeProcessor   stylizeProcessor;
    public boolean            ready;

    public boolean           dirty;

    public FaceEffectState() {
        this.ready = true;
        this.faceInput = new FrameInput();
        this.videoState = new VideoState();
        this.stylizeProcessor = new StylizeProcessor();
    }
}
