/*
 * Scans frames for QR codes with ZXing's QRCodeReader on a dedicated HandlerThread. start creates
 * the thread and posts the first message. Each handled message reads width, height and format from
 * params and the bytes from buffer, decodes, stores the outcome in result and posts the next
 * message 40 ms later. buffer, params and result are plain fields with no locking around them.
 * release removes pending messages, quits the thread and drops the buffer.
 */
package app.effect;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import media.sdk.face.FrameInput;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.Hashtable;
import java.util.Map;

/**
 * Decodes QR codes in frames (ZXing) on a handler thread and keeps the last Result in result, which is null
 * after a failure.
 */
public class FrameProcessor {

    /**
     * One reader is reused for every decode, and only the handler thread calls it.
     */
    public QRCodeReader decoder = new QRCodeReader();
    public HandlerThread handlerThread;
    public FrameMessageHandler handler;
    /**
     * Holds the latest frame bytes; array() is called on it, so it must be backed by an accessible
     * array.
     */
    public ByteBuffer buffer;
    /**
     * Supplies the size and format of the bytes in buffer; while it is null, each message clears
     * result and retries after 40 ms.
     */
    public FrameInput params;
    public Result result;

    /**
     * Starts the scan loop on its own thread; it scans the latest frame every 40 ms until release.
     */
    public void start() {
        handlerThread = new HandlerThread("FrameProcessor");
        handlerThread.start();
        handler = new FrameMessageHandler(handlerThread.getLooper());
        // 258 enters the same branch as a failed scan, so the first scan runs at once.
        handler.sendEmptyMessage(258);
    }

    public void release() {
        if (handler != null) {
            // Clearing queued messages first means no pending scan is delivered after the looper
            // quits.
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
                    // Without frame metadata no decode is tried, but the 40 ms polling continues.
                    if (params == null) {
                        result = null;
                        handler.sendEmptyMessageDelayed(258, 40L);
                        return;
                    }

                    int width = params.width;
                    int height = params.height;
                    int format = params.format;
                    ByteBuffer frame = buffer;
                    if (frame == null) {
                        result = null;
                        handler.sendEmptyMessageDelayed(258, 40L);
                        return;
                    }
                    // Only formats 4 and 17 are decoded; any other format just clears the buffer,
                    // and that path posts no next message.
                    if (format == 4 || format == 17) {
                        byte[] array = frame.array();
                        Map<DecodeHintType, Object> hints = new Hashtable<>();
                        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
                        LuminanceSource source;
                        // Otherwise (format 17), PlanarYUVLuminanceSource takes the first width *
                        // height bytes as the luminance plane, over the whole frame and not
                        // reversed.
                        if (format == 4) {
                            // ByteBuffer.wrap is big-endian, so every 4 bytes form one packed
                            // pixel; for example, 8 bytes give two ints. The array must hold at
                            // least 4 * width * height bytes.
                            IntBuffer intBuffer = ByteBuffer.wrap(array).asIntBuffer();
                            int[] colors = new int[intBuffer.remaining()];
                            intBuffer.get(colors);
                            source = new RGBLuminanceSource(width, height, colors);
                        } else
                            source = new PlanarYUVLuminanceSource(
                                    array, width, height, 0, 0, width, height, false);

                        HybridBinarizer binarizer = new HybridBinarizer(source);
                        BinaryBitmap hybridBinarizer = new BinaryBitmap(binarizer);
                        try {
                            // ZXing signals that no code was found by throwing, so the catch path
                            // is the usual outcome for frames without a code, and it leaves result
                            // null.
                            result = decoder.decode(hybridBinarizer);
                            handler.sendEmptyMessageDelayed(257, 40L);
                        } catch (Exception e) {
                            e.printStackTrace();
                            result = null;
                            handler.sendEmptyMessageDelayed(258, 40L);
                        }
                        // clear only resets position and limit; the bytes stay in the array until
                        // they are overwritten.
                        frame.clear();
                    } else {
                        frame.clear();
                    }
                    break;
                }
            }
        }
    }

}
