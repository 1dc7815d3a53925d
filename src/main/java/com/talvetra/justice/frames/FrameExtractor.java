/*
 * Decodes a GIF source into a few sampled frame Bitmaps on a worker thread and times the work. The
 * constructor blocks until the worker finishes, so getFrames and getElapsedTime hold final values
 * once construction returns.
 */
package com.talvetra.justice.frames;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

// 抽取器
public final class FrameExtractor {

    private ArrayList<Bitmap> frames;
    private float elapsedTime = 0;

    public ArrayList<Bitmap> getFrames() {

        return frames;

    }

    public float getElapsedTime() {

        return elapsedTime;

    }

    public FrameExtractor(String source, Context context) {

        long beginTime = System.currentTimeMillis();

        frames = decodeFrames(source, context);
        // Milliseconds of wall-clock time spent in decodeFrames, stored as a float.
        elapsedTime = System.currentTimeMillis() - beginTime;

    }

    private static ArrayList<Bitmap> decodeFrames(String source, Context context) {

        // A null or empty source gives null frames, not an empty list.
        if (TextUtils.isEmpty(source)) {

            return null;

        }

        ArrayList<Bitmap> frames = new ArrayList<>();
        try {
            ExecutorService executor = Executors.newCachedThreadPool();
            // A step of 5 keeps at most five evenly spaced frames.
            FutureTask<ArrayList<Bitmap>> task = new FutureTask<>(new GifFrameTask(context, source, 5));
            executor.submit(task);
            executor.shutdown();
            // If the wait is interrupted or the task throws, the empty list made above is
            // returned.
            frames = new ArrayList<>(task.get());
        } catch (InterruptedException | ExecutionException e) {
            e.getLocalizedMessage();
        }
        return frames;

    }

}
