/*
 * Loads a source through Glide and returns a sample of its frames. For an animated drawable it
 * reaches the GIF decoder inside the drawable's state by reflection, decodes every frame in order
 * and keeps evenly spaced ones; for a still image it returns the single bitmap. Exceptions are
 * caught, and the frames gathered so far are returned. The list lives in the instance, so a second
 * call appends to it.
 */
package com.talvetra.justice.frames;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.request.FutureTarget;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.Callable;

// GIF 帧任务
public final class GifFrameTask implements Callable<ArrayList<Bitmap>> {

    private Context context;
    private String source;
    private ArrayList<Bitmap> frames;
    /**
     * Most frames to keep; it must be positive because the sampling gap divides by it.
     */
    private int frameStep;

    public GifFrameTask(Context context, String source, int frameStep) {

        this.context = context;
        this.source = source;

        this.frameStep = frameStep;

        frames = new ArrayList<>();

    }

        @Override
        public ArrayList<Bitmap> call() {

            FutureTarget<Drawable> future = Glide.with(context).load(source).submit();
            try {
                Drawable drawable = future.get();
                if (drawable instanceof Animatable) {

                    // A GifDrawable's constant state is its GifState. An Animatable drawable of any
                    // other class has no frameLoader, and the list stays empty.
                    Drawable.ConstantState gifState = drawable.getConstantState();

                    if (gifState == null) {

                        return frames;

                    }

                    // 通过反射取出解码器，逐帧解码
                    Field loaderField = gifState.getClass().getDeclaredField("frameLoader");
                    loaderField.setAccessible(true);
                    Object frameLoader = loaderField.get(gifState);

                    // These lookups depend on private field names; a missing one throws, and the
                    // catch returns the list, which is still empty at this point.
                    Field decoderField = frameLoader.getClass().getDeclaredField("gifDecoder");
                    decoderField.setAccessible(true);
                    GifDecoder gifDecoder = (GifDecoder) decoderField.get(frameLoader);

                    int frameCount = gifDecoder.getFrameCount();
                    if (frameCount <= 0) {
                        return frames;
                    }

                    // Ceiling of frameCount / frameStep: 12 frames with step 5 give gap 3, keeping
                    // indices 0, 3, 6 and 9.
                    int gap = (frameCount + frameStep - 1)/frameStep;

                        gifDecoder.resetFrameIndex();
                        for (int i = 0; i < frameCount; i++) {
                            gifDecoder.advance();
                            Bitmap frame = gifDecoder.getNextFrame();
                            if (i % gap == 0) {
                                frames.add(frame);
                            }
                        }

                } else {

                    Drawable frame = drawable;
                    // A still drawable that is not a BitmapDrawable fails this cast, and the catch
                    // leaves the list empty.
                    frames.add(((BitmapDrawable) frame).getBitmap());

                }

            } catch (Exception e) {
                e.getLocalizedMessage();
            }
            // Reached after success or a caught exception, but not after the early returns above.
            future.cancel(false);

            return frames;

        }

}
