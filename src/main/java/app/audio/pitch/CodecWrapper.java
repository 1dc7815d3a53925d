/*
 * Abstract codec contract: subclasses configure from a MediaFormat, read output into a buffer with
 * its BufferInfo, seek by microseconds and flush, reporting errors as strings through
 * errorListener.
 */
package app.audio.pitch;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public abstract class CodecWrapper {

    public interface CodecErrorListener {
        void onError(String error);
    }

    public CodecErrorListener errorListener;

    public abstract boolean configure(MediaFormat format);

    public abstract int readOutput(ByteBuffer buffer, MediaCodec.BufferInfo info);

    public abstract void seekTo(long positionUs);

    public abstract void flush();
}
