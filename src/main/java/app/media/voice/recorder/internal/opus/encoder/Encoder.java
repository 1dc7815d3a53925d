package app.media.voice.recorder.internal.opus.encoder;

public interface Encoder {
    /**
     * Empty; OpusEncoder casts its listener to OpusRecorder.EncoderCallback before every call.
     */
    public interface EncoderListener {

    }
}
