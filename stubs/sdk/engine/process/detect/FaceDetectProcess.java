// Stand-in for the media SDK's face detection step: its model paths and whether they changed and are loaded.
package sdk.engine.process.detect;

import java.util.List;

public class FaceDetectProcess {
    public List<String> faceDetectModelPath;
    public boolean modelChanged;
    public boolean modelLoaded;
}
