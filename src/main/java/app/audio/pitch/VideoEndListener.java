/*
 * Handles the end of video decoding by logging the decoder's end timestamp, sending
 * onComplete(null) to its callback if one is set, then reporting status 16.
 */
package app.audio.pitch;

import com.galravan.mdlog.MDLog;

import sdk.engine.process.media.VideoDecoder;

public class VideoEndListener implements VideoDecoder.EndListener {
    public final MediaDecoder decoder;

    public VideoEndListener(MediaDecoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public void onVideoEnd() {
        MDLog.i("MediaDecoder", "video end complete " + "endPts = " + decoder.endPts);
        if (decoder.callback != null) ((CallbackHandler) decoder.callback).onComplete(null);
        MediaDecoder.notifyStatus(decoder, 16);
    }
}
