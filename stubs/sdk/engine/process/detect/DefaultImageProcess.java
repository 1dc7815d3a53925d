// Stand-in for the media SDK's default edit-process image processing step: the stylize processor and the face
// detection step it runs on the frames.
package sdk.engine.process.detect;

import app.effect.StylizeProcessor;

public class DefaultImageProcess implements ImageProcess {
    public StylizeProcessor stylizeProcessor = new StylizeProcessor();
    public FaceDetectProcess faceDetectProcess = new FaceDetectProcess();
}
