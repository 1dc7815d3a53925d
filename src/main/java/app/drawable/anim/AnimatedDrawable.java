/*
 * Plays a frame-by-frame animation from a FrameCache shared through FrameCacheRegistry. The cache
 * is keyed by resource id or file path, so drawables for the same image reuse one cache. The
 * constructors register as load listeners and call start once frames are ready. start calls run,
 * which schedules itself again through scheduleSelf after each frame's delay and invalidates, and
 * draw then picks the frame from elapsed uptime and advances frameIndex. FrameHandler, bound to
 * the main looper, retries run while the drawable has no callback and posts work from other
 * threads. A non-animated drawable only draws the cache's first bitmap.
 */
package app.drawable.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import app.apng.cache.FileFrameCache;
import app.apng.cache.FrameCache;
import app.apng.cache.FrameCacheRegistry;
import app.apng.cache.ResourceFrameCache;
import app.apng.frame.Frame;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class AnimatedDrawable extends Drawable implements Animatable, Runnable, FrameCache.OnLoadedListener {

    public FrameCache frameCache;

    public Paint paint;

    /**
     * When false, the drawable registers no listener, creates no handler, and draw shows only the
     * cache's first bitmap.
     */
    public boolean animated = true;
    /**
     * With repeat false, playback stops after the first full pass over the frames.
     */
    public boolean repeat = true;
    /**
     * When true, stop leaves frameIndex where it is so the last shown frame stays; otherwise stop
     * rewinds it to 0.
     */
    public boolean keepFrame;

    /**
     * Index of the frame the next animated draw shows; -1 until start or run sets it, and draw
     * wraps it to 0 once it reaches the frame list size.
     */
    public int frameIndex = -1;
    /**
     * Counts finished passes; it is only compared with 1 when repeat is false, and stop resets it.
     */
    public int loopCount = 0;

    /**
     * running is set by run and cleared by stop; started is set by start only when the cache is
     * loaded, and together they keep start from restarting a playing animation.
     */
    public boolean running = false;
    public boolean started = false;

    /**
     * Delay in milliseconds of the frame at frameIndex, read from the cache after each draw and
     * before each schedule.
     */
    public int frameDelay = 0;
    /**
     * Uptime in milliseconds when the current frame began showing; 0 means no animated draw has
     * happened yet.
     */
    public long startTime = 0L;

    /**
     * Number of 20 ms retries FrameHandler has made while waiting for a callback; run resets it.
     */
    public int retryCount = 0;

    /**
     * Created lazily by getConstantState and reused afterwards.
     */
    public AnimatedState constantState;

    public FrameHandler handler;

    /**
     * Reuses the cache registered under the id as a string or builds a ResourceFrameCache, then
     * stores it back so other drawables with the same id share it. autoLoad follows animated, and
     * an animated drawable starts at once if frames are already loaded, otherwise when onLoaded
     * fires.
     */
    public AnimatedDrawable(Context context, int id, boolean animated) {
        paint = new Paint();
        paint.setAntiAlias(true);
        this.animated = animated;

        FrameCacheRegistry registry = FrameCacheRegistry.getInstance();
        HashMap<String, FrameCache> caches = registry.caches;
        FrameCache cache = caches != null ? caches.get(String.valueOf(id)) : null;
        if (cache == null) {
            cache = new ResourceFrameCache(context, id, animated);
        }
        cache.setAutoLoad(this.animated);
        registry.caches.put(String.valueOf(id), cache);
        frameCache = cache;
        if (this.animated) {
            frameCache.addListener(this);
        }
        if (animated) {
            handler = new FrameHandler(this);
            if (frameCache.isLoaded()) {
                start();
            }
        }
    }

    /**
     * Same flow as the resource constructor, keyed by the file path and building a FileFrameCache
     * when none is registered.
     */
    public AnimatedDrawable(String path, boolean animated) {
        paint = new Paint();
        paint.setAntiAlias(true);
        this.animated = animated;

        FrameCacheRegistry registry = FrameCacheRegistry.getInstance();
        HashMap<String, FrameCache> caches = registry.caches;
        FrameCache cache = caches != null ? caches.get(path) : null;
        if (cache == null) {
            cache = new FileFrameCache(path, animated);
        }
        cache.setAutoLoad(this.animated);
        registry.caches.put(path, cache);
        frameCache = cache;
        if (animated) {
            frameCache.addListener(this);
            handler = new FrameHandler(this);
            if (frameCache.isLoaded()) {
                start();
            }
        }
    }

    /**
     * Used by AnimatedState.newDrawable to make another drawable over the same FrameCache; this
     * constructor creates no FrameHandler.
     */
    private AnimatedDrawable(AnimatedState state) {
        paint = new Paint();
        paint.setAntiAlias(true);
        animated = state.animated;
        keepFrame = state.keepFrame;
        frameCache = state.frameSet;
        if (animated) {
            frameCache.addListener(this);
            if (frameCache.isLoaded()) {
                start();
            }
        }
    }

    /**
     * Unregisters under the cache's lock, since the listener list is shared by every drawable on
     * that cache. start is then posted to the main-looper handler, when one exists, so it runs on
     * the main thread whichever thread reported the load.
     */
    @Override
    public void onLoaded() {
        if (frameCache != null) {
            synchronized (frameCache) {
                if (frameCache.listeners != null) {
                    frameCache.listeners.remove(this);
                }
            }
        }
        if (handler != null) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    AnimatedDrawable.this.start();
                }
            });
        }
    }

    /**
     * If the bounds have no right or bottom edge yet, the intrinsic size is written into them
     * first, and the whole bitmap is scaled into that rect.
     */
    public final void drawBitmapFrame(Bitmap bitmap, Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.right == 0 && bounds.bottom == 0) {
            bounds.right = this.getIntrinsicWidth();
            bounds.bottom = this.getIntrinsicHeight();
        }
        canvas.drawBitmap(bitmap, null, bounds, paint);
    }

    public final boolean isValidBitmap(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    @Override
    public void draw(Canvas canvas) {
        boolean drawed = true;
        FrameCache frameCache = this.frameCache;
        frameCache.ensureFirstFrame();
        // The cache's bitmap is used for non-animated drawing and for index 0; nothing is drawn
        // while it is missing or recycled.
        Bitmap bitmap = frameCache.bitmap;
        if (isValidBitmap(bitmap)) {
            if (!animated) {
                drawBitmapFrame(bitmap, canvas);
                return;
            }

            ArrayList<Frame> frames = this.frameCache.frames;
            int frameCount = frames != null ? frames.size() : 0;
            // Wraps back to the first frame after the last one; with no frame list the count is 0
            // and the index always resets to 0.
            if (frameIndex >= frameCount) {
                frameIndex = 0;
            }

            // The first animated draw only records the time and shows the current frame.
            if (this.startTime == 0L) {
                this.startTime = SystemClock.uptimeMillis();
            } else {
                long now = SystemClock.uptimeMillis();
                // Repeat the current frame while its delay has not passed yet
                if ((this.startTime + this.frameDelay - 10L > now)) {
                    // Example: startTime 1000, frameDelay 100, now 1050 gives 1000+100-10 = 1090 >
                    // 1050, so frameIndex drops from 3 to 2, frame 2 is drawn again and the
                    // increment below restores 3. The 10 ms slack lets a draw arriving slightly
                    // early still advance.
                    this.frameIndex--;
                } else {
                    this.startTime = now;
                }
            }
            // Index 0 and below use the cache's first bitmap; later indices are fetched from the
            // cache by index.
            if (this.frameIndex <= 0) {
                drawBitmapFrame(bitmap, canvas);
            } else {
                FrameCache cache = this.frameCache;
                if (this.frameIndex > 0) {
                    bitmap = cache.getFrame(this.frameIndex);
                } else {
                    cache.ensureFirstFrame();
                    bitmap = cache.bitmap;
                }
                if (isValidBitmap(bitmap)) {
                    canvas.drawBitmap(bitmap, null, this.getBounds(), this.paint);
                } else {
                    // When the wanted frame is not ready, the previous frame is drawn instead and
                    // frameIndex is not advanced, so the same frame is tried again on the next
                    // draw.
                    drawed = false;
                    Bitmap preBitmap = this.frameCache.getFrame(this.frameIndex - 1);
                    if (isValidBitmap(preBitmap)) {
                        canvas.drawBitmap(preBitmap, null, this.getBounds(), this.paint);
                    }
                }
            }
            if (drawed) {
                this.frameIndex++;
            }
            // Because of short-circuiting, loopCount only increments when the index reaches the
            // cache's frameCount with the cache loaded; with repeat false the first such pass
            // calls stop.
            if (this.frameIndex == this.frameCache.frameCount && this.frameCache.isLoaded() && ++this.loopCount == 1 && !this.repeat) {
                stop();
            }
            // Delay of the frame the next draw will show, which draw compares against startTime
            // and run uses to schedule the next tick.
            this.frameDelay = this.frameCache.getFrameDelay(this.frameIndex);
        }
    }

    @Override
    public ConstantState getConstantState() {
        // The shared state carries only the cache and flags, so each drawable from newDrawable
        // keeps its own frame position and timing.
        if (constantState == null) {
            constantState = new AnimatedState(frameCache, keepFrame, animated);
        }
        return constantState;
    }

    @Override
    public int getIntrinsicHeight() {
        return this.frameCache != null ? this.frameCache.height : 0;
    }

    @Override
    public int getIntrinsicWidth() {
        return this.frameCache != null ? this.frameCache.width : 0;
    }

    @Override
    public int getOpacity() {
        // Reports PixelFormat.TRANSLUCENT (-3).
        return -3;
    }

    @Override
    public boolean isRunning() {
        return this.running;
    }

    /**
     * One animation tick: clamps frameIndex into the frame list, cancels any queued retry,
     * schedules itself through the callback after the current frame's delay and requests a redraw.
     * Frames advance in draw, not here. Invalidation runs directly on the main thread and is
     * posted through the handler from any other thread.
     */
    @Override
    public void run() {
        running = true;
        // Without a callback the drawable is not attached yet, so retry later
        if (animated && getCallback() == null) {
            if (handler != null && running) {
                handler.sendEmptyMessageDelayed(1, 20);
            }

            return;
        }
        // Drops any earlier scheduled tick so only one stays pending.
        unscheduleSelf(this);
        int count;
        // A negative index, meaning playback never ran, or one past the end restarts at frame 0.
        if (frameIndex < 0) {
            this.frameIndex = 0;
        } else {
            count = this.frameCache.frames != null ? this.frameCache.frames.size() : 0;
            if (this.frameIndex > count - 1) {
                this.frameIndex = 0;
            }
        }

        // Reaching here means a callback exists, so the retry counter and any queued retry message
        // are cleared.
        this.retryCount = 0;
        if (this.handler != null) {
            handler.removeMessages(1);
        }
        if (this.running && this.animated) {
            this.frameDelay = this.frameCache.getFrameDelay(this.frameIndex);
            this.scheduleSelf(this, SystemClock.uptimeMillis() + this.frameDelay);
        }

        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidateSelf();
        } else if (handler != null) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    invalidateSelf();
                }
            });
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // Zero right and bottom are replaced by the intrinsic size used as coordinates; for a
        // 120x80 image setBounds(0, 0, 0, 0) becomes (0, 0, 120, 80).
        int width = right;
        int height = bottom;
        if (right == 0 && bottom == 0) {
            width = this.getIntrinsicWidth();
            height = this.getIntrinsicHeight();
        }
        super.setBounds(left, top, width, height);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        this.paint.setColorFilter(cf);
    }

    /**
     * Ignored while already running or started. frameIndex is reset to 0, and run starts ticking
     * only when the cache is loaded; otherwise stop just clears started so a later start, such as
     * the one onLoaded posts, can try again.
     */
    @Override
    public void start() {
        if (running  || started) return;
        frameIndex = 0;
        if (frameCache.isLoaded()) {
            started = true;
            run();
        }
        else {
            stop();
        }
    }

    /**
     * Playback state is only reset while running, and invalidateSelf is skipped off the main
     * thread, so a rewind requested from another thread shows on the next redraw. started is
     * cleared in every case.
     */
    @Override
    public void stop() {
        if (running) {
            loopCount = 0;
            unscheduleSelf(this);
            running = false;
            if (!keepFrame) {
                frameIndex = 0;
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    invalidateSelf();
                }
            }
        }
        started = false;
    }

    @Override
    public String toString() {
        // Debug summary of the hash, the flags and the cache.
        return "" + this.hashCode() + " a: " + this.animated + " s: " + this.started + " r: " + this.running + " cache: " + this.frameCache;
    }

    /**
     * Shares the FrameCache and the keepFrame and animated flags between drawables;
     * getChangingConfigurations returns 0, so no configuration change is reported as affecting it.
     */
    public static class AnimatedState extends ConstantState {

        public FrameCache frameSet;
        public boolean keepFrame;
        public boolean animated;

        public AnimatedState(FrameCache frameSet, boolean keepFrame, boolean animated) {
            this.frameSet = frameSet;
            this.keepFrame = keepFrame;
            this.animated = animated;
        }

        @Override
        public Drawable newDrawable() {
            return new AnimatedDrawable(this);
        }

        @Override
        public int getChangingConfigurations() {
            return 0;
        }
    }

    /**
     * Runs on the main looper and holds its drawable weakly, so queued messages do not keep it
     * reachable. Message 1 re-sends itself every 20 ms while the drawable has no callback and
     * gives up on the tenth retry, about 200 ms, resetting the counter; once a callback exists it
     * calls run.
     */
    public static class FrameHandler extends Handler {

        public WeakReference<AnimatedDrawable> owner;

        public FrameHandler(AnimatedDrawable listener) {
            super(Looper.getMainLooper());
            owner = new WeakReference<>(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            AnimatedDrawable drawable = owner != null ? owner.get() : null;
            if (drawable != null) {
                int what = msg.what;
                if (what == 1) {
                    if (drawable.getCallback() == null) {
                        ++drawable.retryCount;
                        if (drawable.retryCount >= 10) {
                            drawable.retryCount = 0;
                            return;
                        }
                        sendEmptyMessageDelayed(1, 20);
                    } else {
                        drawable.run();
                    }
                }
            }
        }
    }

}
