// Stand-in for the media SDK's timeline video clip.
package sdk.engine.process.media.model;

public class VideoClip {
}
