/*
 * Holds the frames of an animated PNG: the first frame is decoded whole from the source, and the
 * rest are composed into full-size bitmaps on the background runner. init decodes the first frame
 * to get the size, prepares a cache folder and schedules load. load writes a copy of the source
 * into that folder, reads the frame count and frame controls from it, tells listeners, then
 * composes each later frame over the previous one. Subclasses supply the source through
 * writeSource and decodeSource, and must set fileName and their own fields before calling init.
 */
package app.apng.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.text.TextUtils;

import app.log.Logger;
import app.mls.core.SdkUtil;

import java.io.File;
import app.apng.frame.Frame;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class FrameCache {
    public int frameCount;
    public Bitmap bitmap;
    public int width;
    public int height;
    public boolean loaded = false;
    public ArrayList<Frame> frames;
    /** The composed frames after the first, by getFrameName. */
    public final Map<String, Bitmap> frameBitmaps = new ConcurrentHashMap<>();
    public String cacheDir;
    public String fileName;
    public boolean autoLoad;
    /**
     * Set once the first load is posted, so later scheduleLoad calls post nothing more.
     */
    public boolean loadScheduled;
    public List<OnLoadedListener> listeners;
    public final AtomicBoolean running;
    public File file;

    public FrameCache(boolean autoLoad) {
        frames = new ArrayList<>();
        this.autoLoad = true;
        loadScheduled = false;
        running = new AtomicBoolean(false);
        this.autoLoad = autoLoad;
    }

    /**
     * Stops early when already loaded, when running is set, when no fileName is set, or when
     * writeSource throws.
     */
    public static void load(final FrameCache frameCache) {
        if (frameCache.loaded) {
            return;
        }
        if (frameCache.running.get()) {
            return;
        }
        String path = null;

        if (!TextUtils.isEmpty(frameCache.fileName)) {
            try {
                File source = new File(frameCache.cacheDir, frameCache.fileName);
                // The copy is written on every load, so a file left with the same name by another
                // source, or by an older version of this one, is replaced.
                frameCache.writeSource(source);
                path = source.getPath();
            } catch (Exception e) {
                path = null;
            }
        }

        if (path == null) {
            return;
        }
        // The copy's File is kept in file for composeFrame, which names each frame's own image
        // from it.
        if ((frameCache.file = new File(path)).exists()) {
            int index = 1;
            try {
                File source = frameCache.file;

                PngHeaderReader pngHeaderReader = new PngHeaderReader(source);
                pngHeaderReader.read();
                frameCache.frameCount = pngHeaderReader.lastIndex + 1;

            } catch (Exception e) {

                Logger.getInstance().logError(e);

            }

            try {
                // Runs after the header read, so a count from an animation control chunk replaces
                // lastIndex + 1; a failure in either step is logged and the load goes on with
                // whatever was read.
                frameCache.parseChunks(frameCache.file);
            } catch (Exception e) {

                Logger.getInstance().logError(e);
            }

            // Held under the object's lock, the same one isLoaded and addListener take. The
            // listener list is copied so a listener that adds another does not disturb the loop.
            synchronized (frameCache) {
                frameCache.loaded = true;
                if (frameCache.listeners != null) {
                    for (OnLoadedListener listener : new ArrayList<>(frameCache.listeners)) {
                        if (listener != null) {
                            listener.onLoaded();
                        }
                    }
                }
            }

            // Listeners have already run at this point, so during onLoaded getFrame still returns
            // null for frames not yet composed.
            int size = frameCache.frames.size();
            // Ascending order matters: composing frame i reads frame i-1 from frameBitmaps, so
            // that frame must be stored first. Starting at 1 leaves frame 0 to the decoded source
            // bitmap.
            while (index < size) {
                Bitmap frame = frameCache.getFrame(index);
                if (!frameCache.isBitmapValid(frame)) {
                    frame = frameCache.composeFrame(index);
                }
                if (frame != null) {
                    frameCache.frameBitmaps.put(frameCache.getFrameName(index), frame);
                }
                index++;
            }
        }
    }

    /**
     * Ignores a listener already in the list, compared by equals.
     */
    public synchronized void addListener(OnLoadedListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final boolean isBitmapValid(Bitmap frameBitmap) {
        return frameBitmap != null && !frameBitmap.isRecycled();
    }

    /**
     * The whole canvas for frame index: the canvas the previous frame leaves by its dispose op (as
     * it is, its region cleared, or the one before it), with this frame's own image (its file
     * beside the copy) replacing or drawn over its region.
     */
    public final Bitmap composeFrame(int index) {
        Bitmap earlierBitmap = null;
        Frame previousFrame = null;
        if (index > 0) {
            previousFrame = frames.get(index - 1);
        }

        // The canvas is the first frame's size and starts fully transparent, which is what a frame
        // shows wherever nothing is drawn.
        Bitmap canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBitmap);
        File sourceFile;
        if (previousFrame != null) {
            sourceFile = file;
            switch (previousFrame.disposeOp) {
                case 1:
                    earlierBitmap = null;
                    if (index > 0) {
                        earlierBitmap = getFrame(index - 1);
                    }

                    if (isBitmapValid(earlierBitmap)) {
                        canvas.drawBitmap(earlierBitmap, 0, 0, null);
                        clear(canvas, previousFrame);
                    }
                    break;
                case 2:
                    // Frame index 1 has no frame before the previous one, so its canvas keeps only
                    // its own image; for index 3, frame 1 is drawn.
                    if (index > 1) {
                        int i = index - 2;
                        if (i >= 0) {
                            earlierBitmap = getFrame(i);
                            if (isBitmapValid(earlierBitmap)) {
                                canvas.drawBitmap(earlierBitmap, 0, 0, null);
                            }
                        }
                    }
                    break;
                case 0:
                    if (index > 0) {
                        earlierBitmap = getFrame(index - 1);
                        if (isBitmapValid(earlierBitmap)) {
                            canvas.drawBitmap(earlierBitmap, 0, 0, null);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        {
            sourceFile = file;
            // Each frame's own image is read from a file in cacheDir named from the copy and the
            // index. If it does not decode, the canvas keeps only what the previous frames left.
            File frameFile = new File(cacheDir, SdkUtil.getIndexedFileName(sourceFile, index));
            String framePath = frameFile.getPath();
            Bitmap own = BitmapFactory.decodeFile(framePath);
            Frame frame = frames.get(index);
            if (isBitmapValid(own)) {
                // blendOp 0 replaces the region, transparency included, so the region is cleared
                // first; any other value draws the image over what is already there.
                if (frame.blendOp == 0) {
                    clear(canvas, frame);
                }
                canvas.drawBitmap(own, frame.xOffset, frame.yOffset, null);
            }
        }

        return canvasBitmap;
    }

    /**
     * Clears to transparent just the frame's rectangle, from its offsets to its offsets plus its
     * size; save and restore keep the clip from limiting later drawing.
     */
    private static void clear(Canvas canvas, Frame frame) {
        canvas.save();
        canvas.clipRect(frame.xOffset, frame.yOffset, frame.xOffset + frame.width, frame.yOffset + frame.height);
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        canvas.restore();
    }

    /**
     * Index 0, or any lower index, gives the source's decoded first frame, decoding it again if it
     * was recycled. A higher index gives the composed bitmap, or null when it is not yet stored.
     */
    public Bitmap getFrame(int index) {
        if (index > 0) {
            return frameBitmaps.get(getFrameName(index));
        }
        ensureFirstFrame();
        return bitmap;
    }

    /**
     * For fileName spin and index 3 this gives spin-3.
     */
    public final String getFrameName(int index) {
        return String.format("%s-%s", this.fileName, index);
    }

    /**
     * Milliseconds for the frame at index, or 0 when it has no frame control; with num 5 and den 0
     * it is 5 * 1000 / 100 = 50.
     */
    public int getFrameDelay(int index) {
        if (this.frames != null && this.frames.size() > index) {
            Frame frame = this.frames.get(index);
            if (frame == null) {
                return 0;
            } else {

                // Float division: 1/10 s gives 100. A denominator of 0 means hundredths, as the
                // format defines.
                float den = frame.delayDen == 0 ? 100.0F : frame.delayDen;
                return Math.round(frame.delayNum * 1000.0F / den);
            }

        } else {
            return 0;
        }

    }

    /**
     * Acts only when autoLoad is on; the load is posted with this object's hash code as token and
     * a 16 ms delay.
     */
    public final void scheduleLoad() {
        if (this.autoLoad) {
            if (!this.loadScheduled) {
                BackgroundTaskRunner.getInstance().post(hashCode(), new Runnable() {
                    @Override
                    public void run() {

                        // Posted runs for this cache take its running flag's lock, so they load
                        // one at a time.
                        synchronized (running) {

                            if (!running.get()) {
                                FrameCache.load(FrameCache.this);
                            }
                        }
                    }
                }, 16L);
            }

            this.loadScheduled = true;
        }
    }

    public final void ensureFirstFrame() {
        if (!this.isBitmapValid(this.bitmap)) {
            this.bitmap = this.decodeSource();
        }
    }

    public abstract void writeSource(File target) throws Exception;

    public abstract Bitmap decodeSource();

    /**
     * Nothing more happens if the first frame does not decode: width and height stay 0, cacheDir
     * stays unset and no load is scheduled. The frame folder is cache/apng/.nomedia under the
     * cache root.
     */
    public void init() {
        this.ensureFirstFrame();
        if (this.isBitmapValid(this.bitmap)) {
            this.width = this.bitmap.getWidth();
            this.height = this.bitmap.getHeight();
            File cacheRoot = null;

            try {
                cacheRoot = CacheDirectory.getCacheFile("cache");
            } catch (Exception e) {
                e.printStackTrace();
            }

            File apngDir = null;
            if (cacheRoot != null) {
                apngDir = new File(cacheRoot, "apng/.nomedia/");
                if (!apngDir.exists()) {
                    apngDir.mkdirs();
                }
            }

            if (apngDir != null) {

                this.cacheDir = apngDir.getPath();
                this.scheduleLoad();
            }

        }
    }

    public synchronized boolean isLoaded() {
        return this.loaded;
    }

    /**
     * Clears frames first, so a second call rebuilds the list rather than appending; a frame
     * control equal to one already kept is skipped.
     */
    public final void parseChunks(File source) {
        try {
            PngHeaderReader reader = new PngHeaderReader(source);
            List<Object> chunks = reader.readChunks();
            this.frames.clear();
            int size = chunks.size();

            for (int index = 0; index < size; ++index) {
                Object chunk = chunks.get(index);
                if (chunk instanceof PngHeaderReader.AnimationControl) {
                    PngHeaderReader.AnimationControl countChunk = (PngHeaderReader.AnimationControl) chunk;
                    this.frameCount = countChunk.frameCount;
                } else if (chunk instanceof Frame && !this.frames.contains(chunk)) {
                    this.frames.add((Frame) chunk);
                }
            }
        } catch (Throwable thrown) {
            // Rethrows even a checked exception unchanged, so load's catch sees the reader's own
            // exception.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Turning it off only makes sure the first frame is decoded. Turning it on schedules a load
     * only when the cache is not loaded and init set up cacheDir.
     */
    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
        if (!autoLoad) {
            this.ensureFirstFrame();
        } else {
            if (!this.loaded && !TextUtils.isEmpty(this.cacheDir)) {
                this.scheduleLoad();
            }

        }
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + " p: " + this.loaded + " n: " + this.fileName;
    }

    // Rethrows checked exceptions from the chunk reader without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public interface OnLoadedListener {
        void onLoaded();
    }
}
