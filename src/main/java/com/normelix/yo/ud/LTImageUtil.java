/*
 * Builds a copy of a remote image laid over a solid background color and saves it to a file for
 * scripts. composeImage loads the image in a task on a tagged executor and calls
 * applyBackgroundColor. It then writes the result under the imageCache folder and posts the
 * outcome to the script callback on the main thread. A failure while loading or creating the file
 * goes through postFailure, which reports false with a null path.
 */
package com.normelix.yo.ud;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.context.AppContext;

import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;
import com.talvetra.mls.fun.lt.LTFile;
import com.talvetra.mls.fun.ud.UDColor;

import app.base.thread.TaggedExecutor;
import app.ixlato.util.LuaUtils;
import app.toast.ToastHelper;
import app.mls.core.ScriptFunction;
import app.executor.MainThreadHandler;
import com.bumptech.glide.Glide;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

@LuaClass(isStatic = true)
@MLN(type = MLN.Type.Static)
public class LTImageUtil {

    /**
     * Shared by all composeImage calls; each task is submitted under one fixed tag.
     */
    private static final TaggedExecutor EXECUTOR = new TaggedExecutor();

    /**
     * Loads the image, paints it over a solid color, writes it under imageCache, and passes
     * success and path to the callback on the main thread.
     */
    @LuaBridge
    public static void composeImage(final String url, final UDColor color, ScriptFunction callback) {
        final ScriptFunction callbackRef = callback;

        EXECUTOR.execute("LuaImageUtil", new Runnable() {
            @Override
            public void run() {
                try {
                    // Glide's submit().get() blocks until the bitmap is loaded, which is why it
                    // runs inside the executor task; a load error surfaces as ExecutionException.
                    Bitmap bitmap = Glide.with(AppContext.context).asBitmap().load(url).submit().get();
                    // The file name is the current time in milliseconds: a time of 12345 gives
                    // <rootPath>/imageCache/12345.jpg. Two calls in the same millisecond share a
                    // path, and the later write replaces the earlier file.
                    final String path = LTFile.rootPath() + File.separator + "imageCache" + "/" + System.currentTimeMillis() + ".jpg";
                    Bitmap composeBitmap = applyBackgroundColor(bitmap,color.color);
                    boolean suc = false;
                    if (path != null && composeBitmap != null) {
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                        // mkdir creates only the imageCache level, so the root directory must
                        // already exist; otherwise createNewFile throws an IOException, which is
                        // reported through postFailure.
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdir();
                        }
                        file.createNewFile();
                        BufferedOutputStream stream = null;
                        try {
                            stream = new BufferedOutputStream(new FileOutputStream(file));
                            composeBitmap.compress(Bitmap.CompressFormat.PNG, 80, stream);
                            stream.flush();
                            suc = true;
                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                        } finally {
                            LuaUtils.closeQuietly(stream);
                        }
                    } else {
                        // Reached when the source bitmap was null; a fixed toast is posted and the
                        // callback still runs below with false and the path.
                        ToastHelper.postText("\u56fe\u7247\u5b58\u50a8\u5931\u8d25", 0);
                    }
                    final boolean sucRef = suc;
                    MainThreadHandler.post2(new Runnable() {
                        @Override
                        public void run() {
                            callbackRef.invoke(sucRef,path);
                        }
                    });
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    postFailure(callbackRef);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    postFailure(callbackRef);
                } catch (IOException e) {
                    e.printStackTrace();
                    postFailure(callbackRef);
                }
            }
        });
    }

    /**
     * Reports false with a null path on the main thread, for the three exception types caught
     * above.
     */
    private static void postFailure(final ScriptFunction callback) {
        MainThreadHandler.post2(new Runnable() {
            @Override
            public void run() {
                callback.invoke(false, (String) null);
            }
        });
    }

    /**
     * Returns null for a null source. Otherwise it fills a new bitmap of the same size and config
     * with the color and draws the source on top at the origin, so transparent pixels show the
     * color. A 100x50 image with clear corners gives a 100x50 result with colored corners.
     */
    public static Bitmap applyBackgroundColor(Bitmap src, int color) {
        if (src == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        Canvas canvas = new Canvas(result);
        canvas.drawColor(color);
        canvas.drawBitmap(src, 0, 0, null);
        return result;
    }
}
