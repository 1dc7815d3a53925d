// Stand-in for the media SDK's video decoder (app.audio.pitch.MediaDecoder): its end timestamp, callback and the last
// status it notified. Nothing is decoded here.
package app.audio.pitch;

public class MediaDecoder {
    public long endPts;
    public Object callback;
    public int status;

    public static void notifyStatus(MediaDecoder decoder, int status) {
        decoder.status = status;
    }
}
