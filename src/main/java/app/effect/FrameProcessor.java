package app.effect;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import app.effect.luminance.CroppedLuminanceSource;
import app.effect.luminance.DecodeHintType;
import app.effect.luminance.HybridBinarizer;
import app.effect.luminance.IntArrayLuminanceSource;
import app.effect.luminance.LuminanceSource;
import app.effect.luminance.SegmentLabel;
import app.effect.luminance.common.BinarizerCache;
import app.effect.luminance.decoder.ImageDecoder;

import media.sdk.face.FrameInput;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.Hashtable;
import java.util.Map;

/**
 * Decodes frames on a handler thread and keeps the last SegmentLabel in result, which is null
 * after a failure.
 */
public class FrameProcessor {

    public ImageDecoder decoder = new ImageDecoder();
    public HandlerThread handlerThread;
    public FrameMessageHandler handler;
    public ByteBuffer buffer;
    public FrameInput params;
    public SegmentLabel result;

    /**
     * Pending rescans are removed first so the loop ends; quitSafely still runs messages that are
     * already due.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (handlerThread != null) {
            handlerThread.quitSafely();
            handlerThread = null;
        }
        if (buffer != null) {
            buffer.clear();
            buffer = null;
        }
    }

    public class FrameMessageHandler extends Handler {

        public FrameMessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // 257 follows a decoded frame, 258 a missing or failed one; both scan again after 40 ms
            switch (msg.what) {
                case 257:
                case 258: {
                    // With no input yet, result is cleared and a retry is queued, so the loop
                    // keeps polling.
                    if (params == null) {
                        result = null;
                        handler.sendEmptyMessageDelayed(258, 40L);
                        return;
                    }

                    int width = params.width;
                    int height = params.height;
                    int format = params.format;
                    if (format == 4 || format == 17) {
                        // The buffer must be array-backed, because its bytes are read directly.
                        byte[] array = buffer.array();
                        Map<DecodeHintType, Object> hints = new Hashtable<>();
                        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
                        LuminanceSource source;
                        if (format == 4) {
                            // A wrapped ByteBuffer is big-endian, so each group of four bytes
                            // forms one pixel with the first byte highest.
                            IntBuffer intBuffer = ByteBuffer.wrap(array).asIntBuffer();
                            int[] colors = new int[intBuffer.remaining()];
                            intBuffer.get(colors);
                            source = new IntArrayLuminanceSource(width, height, colors);
                        } else
                            source = new CroppedLuminanceSource(
                                    array, width, height, 0, 0, width, height, false);

                        BinarizerCache binarizer = new BinarizerCache(source);
                        HybridBinarizer hybridBinarizer = new HybridBinarizer(binarizer);
                        // Success and failure both reschedule after 40 ms; only the message code
                        // differs.
                        try {
                            result = decoder.decode(hybridBinarizer);
                            handler.sendEmptyMessageDelayed(257, 40L);
                        } catch (Exception e) {
                            e.printStackTrace();
                            result = null;
                            handler.sendEmptyMessageDelayed(258, 40L);
                        }
                        // clear() only resets position and limit; the bytes stay in place.
                        if (buffer != null) {
                            buffer.clear();
                        }
                    } else {
                        // Other formats queue no further message, so scanning stops until
                        // something sends a new one.
                        buffer.clear();
                    }
                    break;
                }
            }
        }
    }

}
