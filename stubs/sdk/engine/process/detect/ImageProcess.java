// Stand-in for the media SDK's edit-process image processing step.
package sdk.engine.process.detect;

public interface ImageProcess {
}
