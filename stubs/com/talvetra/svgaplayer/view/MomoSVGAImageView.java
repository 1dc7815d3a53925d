// Stand-in for the SVGA player SDK's animation view. The SVGA decoder/renderer is not rebuilt: a source
// (remote URL through the SVGASetting resource adapter, a local file, or an asset name) is resolved and
// reported loaded or failed to the listener; playback draws no frames, keeps its loops, progress, inserted
// beans and click areas, finishes a counted animation right after it starts and runs an endless one (loops
// <= 0) until stopped.
package com.talvetra.svgaplayer.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.talvetra.svgaplayer.SVGAAnimListenerAdapter;
import com.talvetra.svgaplayer.adapter.SVGAResLoadAdapter;
import com.talvetra.svgaplayer.adaptercallback.SVGAResLoadCallBack;
import com.talvetra.svgaplayer.bean.InsertBean;
import com.talvetra.svgaplayer.listener.SVGAClickAreaListener;
import com.talvetra.svgaplayer.setting.SVGASetting;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MomoSVGAImageView extends ImageView {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<InsertBean> insertBeans = new ArrayList<>();
    private final Map<String, SVGAClickAreaListener> clickAreas = new LinkedHashMap<>();
    private SVGAAnimListenerAdapter callback;
    private boolean clearsAfterStop = true;
    private int loops;
    private String loadedPath;
    private boolean animating;
    private double progress;
    private int generation;

    public MomoSVGAImageView(Context context) {
        super(context);
    }

    public MomoSVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MomoSVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SVGAAnimListenerAdapter getCallBack() { return callback; }
    public void setCallback(SVGAAnimListenerAdapter listener) { callback = listener; }
    public boolean getClearsAfterStop() { return clearsAfterStop; }
    public void setClearsAfterStop(boolean clears) { clearsAfterStop = clears; }
    public int getLoops() { return loops; }
    public void setLoops(int loops) { this.loops = loops; }
    public boolean isAnimating() { return animating; }
    public double getProgress() { return progress; }
    public String getLoadedPath() { return loadedPath; }
    public List<InsertBean> getInsertBeans() { return insertBeans; }
    public Map<String, SVGAClickAreaListener> getClickAreas() { return clickAreas; }

    public void startSVGAAnim(String source, int loops) {
        startSVGAAnimWithListener(source, loops, callback);
    }

    public void startSVGAAnimWithListener(String source, int loops, SVGAAnimListenerAdapter listener) {
        loadSVGAAnimWithListener(source, loops, listener, true);
    }

    public void loadSVGAAnimWithListener(String source, int loops, SVGAAnimListenerAdapter listener, boolean autoPlay) {
        this.loops = loops;
        this.callback = listener;
        final int gen = ++generation;
        resolve(source, path -> {
            if (gen != generation) {
                return;
            }
            if (path == null) {
                loadedPath = null;
                if (callback != null) {
                    callback.loadResError("svga source not found: " + source);
                }
                return;
            }
            loadedPath = path;
            if (callback != null) {
                callback.onLoadSuccess();
            }
            if (autoPlay) {
                startAnimation();
            }
        });
    }

    /** The JSON names the animation under "url" (or "svgaUrl"); its "key" is a click area. */
    public void startSVGAAnimWithJson(String json, int loops, SVGAClickAreaListener clickListener, SVGAAnimListenerAdapter listener) {
        String url = null;
        try {
            JSONObject o = new JSONObject(json);
            url = o.optString("url", o.optString("svgaUrl"));
            String key = o.optString("key");
            if (!TextUtils.isEmpty(key) && clickListener != null) {
                clickAreas.put(key, clickListener);
            }
        } catch (JSONException ignored) {
        }
        startSVGAAnimWithListener(url, loops, listener);
    }

    public void startAnimation() {
        if (loadedPath == null) {
            return;
        }
        animating = true;
        progress = 0;
        if (callback != null) {
            callback.onStart();
        }
        if (loops > 0) {
            final int gen = generation;
            main.post(() -> {
                if (gen == generation && animating) {
                    animating = false;
                    progress = 1;
                    finished();
                }
            });
        }
    }

    public void pauseAnimation() {
        animating = false;
    }

    public void stepToPercentage(double percentage, boolean andPlay) {
        progress = Math.max(0, Math.min(1, percentage));
        if (andPlay) {
            animating = loadedPath != null;
        }
    }

    public void stopAnimation() {
        stop(clearsAfterStop);
    }

    public void stopAnimCompletely() {
        generation++;
        stop(true);
    }

    public void insertClickArea(String key, SVGAClickAreaListener listener) {
        clickAreas.put(key, listener);
    }

    public void insertBean(InsertBean bean) {
        if (bean == null) {
            return;
        }
        for (int i = 0; i < insertBeans.size(); i++) {
            if (TextUtils.equals(insertBeans.get(i).getKey(), bean.getKey())) {
                insertBeans.set(i, bean);
                return;
            }
        }
        insertBeans.add(bean);
    }

    public void clearInsertData() {
        insertBeans.clear();
        clickAreas.clear();
    }

    private void stop(boolean clear) {
        boolean was = animating;
        animating = false;
        if (clear) {
            setImageDrawable(null);
        }
        if (was) {
            finished();
        }
    }

    private void finished() {
        if (callback != null) {
            callback.onFinished();
        }
    }

    private interface Resolved {
        void on(String path);
    }

    private void resolve(String source, Resolved done) {
        if (TextUtils.isEmpty(source)) {
            done.on(null);
            return;
        }
        if (source.startsWith("http://") || source.startsWith("https://")) {
            SVGAResLoadAdapter adapter = SVGASetting.get().getSVGAResLoadAdapter();
            if (adapter == null) {
                done.on(null);
                return;
            }
            adapter.loadSVGARes(false, source, new SVGAResLoadCallBack() {
                @Override
                public void onResLoadSuccess(String path) {
                    main.post(() -> done.on(path));
                }

                @Override
                public void onResLoadFail() {
                    main.post(() -> done.on(null));
                }
            });
            return;
        }
        String local = source.startsWith("file://") ? source.substring("file://".length()) : source;
        if (new File(local).isFile()) {
            done.on(local);
            return;
        }
        try (InputStream in = getContext().getAssets().open(source)) {
            done.on(source);
        } catch (IOException e) {
            done.on(null);
        }
    }
}
