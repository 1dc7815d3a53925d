/*
 * Wraps a JusticeEngine built from resource names and exposes prediction on a Bitmap, a raw byte
 * buffer, a file path or a MediaDataProvider. Result options live in the engine as a bitmask
 * changed by enable and disable calls and sent with each native call. Path variants decode frames
 * with FrameExtractor, which needs the engine context from setContext, run each frame, then merge
 * the per-frame JSON strings with the elapsed time through resultUtil.getCommonResult. Callback
 * variants report failures through onFailure with a negative code, and the predictCommon variants
 * add FacesDetail only for that call, leaving the stored mask unchanged.
 */
package com.talvetra.justice;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;

import com.talvetra.justice.mediadataprovider.MediaDataProvider;
import com.talvetra.justice.mediadataprovider.MediaType;
import com.talvetra.justice.result.JTResultOptions;
import com.talvetra.justice.result.JusticeResult;

import app.common.justice.JusticeEngine;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public final class Justice {
    public static final int INNER_VERSION = 10070;

    private final JusticeEngine engine;

    public Justice(String resourceName, String[] subResourceNames) {
        // A null or empty resource name throws before any engine exists.
        if (null == resourceName || resourceName.isEmpty()) {
            throw new IllegalArgumentException("Resource dir empty!!");
        }
        engine = new JusticeEngine(resourceName, subResourceNames);
    }

    public Justice(List<Pair<String, String>> subResourceNameWithStartTime) {
        // An empty list throws; a null list fails here with NullPointerException.
        if (subResourceNameWithStartTime.isEmpty()) {
            throw new IllegalArgumentException("The input is empty!");
        }
        engine = new JusticeEngine(subResourceNameWithStartTime);
    }

    public JTEntireConfig getEntireConfig() {
        if (engine == null) return null;
        return engine.entireConfig;
    }

    public void enableResultOptions(EnumSet<JTResultOptions> resultOptions) {
        JusticeEngine engine = this.engine;
        for (JTResultOptions option : resultOptions) {
            // ORs each flag into the stored mask, so already-set bits stay set, e.g. mask 0b0001
            // plus an option of value 0b0100 becomes 0b0101.
            engine.resultOptions = option.getValue() | engine.resultOptions;
        }
    }

    public void disableResultOptions(EnumSet<JTResultOptions> resultOptions) {
        JusticeEngine engine = this.engine;
        for (JTResultOptions option : resultOptions) {
            // ANDs with the complement to clear only the given bits, e.g. 0b0101 with an option of
            // value 0b0100 becomes 0b0001.
            engine.resultOptions = ~option.getValue() & engine.resultOptions;
        }
    }

    public String predict(Bitmap image) {
        return JTMtUtil.r1(this.engine.handle, image, this.engine.resultOptions);
    }

    public boolean isSpamImage(Bitmap image) {
        return JTMtUtil.ism1(this.engine.handle, image);
    }


    public String predict(byte[] image, int width, int height, PixelFormatType pixelFormat) {
        return JTMtUtil.r2(this.engine.handle, image, width, height, pixelFormat.getIndex(), this.engine.resultOptions);
    }

    public boolean isSpamImage(byte[] image, int width, int height, PixelFormatType pixelFormat) {
        return JTMtUtil.ism2(this.engine.handle, image, width, height, pixelFormat.getIndex());
    }

    public String predict(String path) {
        // Stays empty when the path is empty, no context is set, or no frames decode; the
        // do-while(false) block lets each check break out to the single return.
        String res = "";
        JusticeEngine engine = this.engine;
        Context context = engine.context;
        do {
            if (TextUtils.isEmpty(path) || context == null)
                break;

            // decode to image
            com.talvetra.justice.frames.FrameExtractor frameExtractor = new com.talvetra.justice.frames.FrameExtractor(path, context);
            ArrayList<Bitmap> images = frameExtractor.getFrames();

            if (null == images || images.isEmpty())
                break;

            // predict
            ArrayList<String> plusResult = new ArrayList<>();
            for (Bitmap image : images) {
                // Frames go through engine.predict here, unlike the callback variants that call
                // the native method with the options directly.
                plusResult.add(engine.predict(image));
            }

            // The extractor's elapsed time is passed on so the merged result can account for how
            // long the frames took.
            float timeSpan = frameExtractor.getElapsedTime();
            JusticeResult.CommonResult commonResult = engine.resultUtil.getCommonResult(plusResult, timeSpan, true);
            res = commonResult.getStrResult();
        } while (false);
        return res;
    }

    public void predictSpam(String path, JusticeResult.OnSpamCallback listener) {
        JusticeEngine engine = this.engine;
        // check context
        if (null == engine.context) {
            // Code -1 means no context; call setContext first, since frame decoding needs it.
            listener.onFailure(-1, engine.resultUtil.getErrStr(-1, "Context is null!"));
            return;
        }
        do {
            // check path
            if (TextUtils.isEmpty(path)) {
                listener.onFailure(-12, engine.resultUtil.getErrStr(-12, "Input empty!"));
                return;
            }

            // decode frames
            com.talvetra.justice.frames.FrameExtractor frameExtractor = new com.talvetra.justice.frames.FrameExtractor(path, engine.context);
            ArrayList<Bitmap> images = frameExtractor.getFrames();
            if (null == images || images.isEmpty()) {
                // Code -14 covers both a null and an empty frame list.
                listener.onFailure(-14, engine.resultUtil.getErrStr(-14, "Gif decode error!"));
                return;
            }

            // predict
            ArrayList<String> plusResult = new ArrayList<>();
            for (Bitmap image : images) {
                String strJson = engine.predict(image);
                plusResult.add(strJson);
            }

            // get result
            if (plusResult.isEmpty()) {
                listener.onFailure(-16, engine.resultUtil.getErrStr(-16, "Justice predict error"));
            }
            float timeSpan = frameExtractor.getElapsedTime();
            JusticeResult.CommonResult commonResult = engine.resultUtil.getCommonResult(plusResult, timeSpan, true);
            if (null == commonResult) {
                listener.onFailure(-17, engine.resultUtil.getErrStr(-17, "Predict results error!"));
                return;
            }

            // Spam only when detail info exists and its flag is exactly 1; without detail info the
            // label falls back to "0".
            boolean spam = commonResult.getSpamDetailInfo() != null && commonResult.getSpamDetailInfo().getIsSpam() == 1;
            String label = commonResult.getSpamDetailInfo() != null ? commonResult.getSpamDetailInfo().getLabel() : "0";
            listener.onSpamCallback(spam, label, commonResult);
            return;
        } while (false);
    }


    /**
     * Needs no context, since frames come from the provider; errors are collected in locals so
     * exactly one callback, failure or result, fires after the block.
     */
    public void predict(MediaDataProvider mediaDataProvider, final JusticeResult.OnCommonCallback callback) {
        boolean success = true;
        int errCode = 0;
        String errMsg = "";
        ArrayList<String> plusResult = new ArrayList<>();
        JusticeEngine engine = this.engine;
        do
        {
            if(mediaDataProvider == null) {
                success = false;
                errCode = -12;
                errMsg ="Input null!";
                break;
            }
            int count = mediaDataProvider.getImageFramesCount();
            // A zero frame count uses the same -12 code as a null provider.
            if(count == 0) {
                success = false;
                errCode = -12;
                errMsg ="image frames empty!";
                break;
            }

            final int SPEED_SPAN = mediaDataProvider.mediaType() == MediaType.VIDEO ? 6 : 5;
            // sample at most SPEED_SPAN frames spread over the whole media
            int step = (count + SPEED_SPAN - 1) / SPEED_SPAN;
            for (int i = 0; i < count; i += step) {
                Bitmap image = mediaDataProvider.getImageFrameAtIndex(i);
                String strJson = JTMtUtil.r1(engine.handle, image, engine.resultOptions);
                plusResult.add(strJson);
            }
            if (plusResult.isEmpty()) {
                success = false;
                errCode = -16;
                errMsg ="predict error!";
                break;
            }
        }while (false);
        if (!success) {
            callback.onFailure(errCode, engine.resultUtil.getErrStr(errCode, errMsg));
        } else {
            // Time span is 0 because the provider supplies frames without timing.
            JusticeResult.CommonResult commonResult = engine.resultUtil.getCommonResult(plusResult, 0, true);
            callback.onCommonCallback(commonResult);
        }
    }

    public void predictCommon(String path, final JusticeResult.OnCommonCallback listener) {
        JusticeEngine engine = this.engine;
        // check context
        if (null == engine.context) {
            listener.onFailure(-1, engine.resultUtil.getErrStr(-1, "Context is null!"));
            return;
        }
        do {
            // check path
            if (TextUtils.isEmpty(path)) {
                listener.onFailure(-12, engine.resultUtil.getErrStr(-12, "Input empty!"));
                return;
            }

            // decode frames
            com.talvetra.justice.frames.FrameExtractor frameExtractor = new com.talvetra.justice.frames.FrameExtractor(path, engine.context);
            ArrayList<Bitmap> images = frameExtractor.getFrames();
            if (null == images || images.isEmpty()) {
                listener.onFailure(-14, engine.resultUtil.getErrStr(-14, "Gif decode error!"));
                return;
            }

            // predict
            int options = engine.resultOptions | JTResultOptions.FacesDetail.getValue();
            ArrayList<String> plusResult = new ArrayList<>();
            for (Bitmap image : images) {
                String strJson = JTMtUtil.r1(engine.handle, image, options);
                plusResult.add(strJson);
            }

            // get result
            if (plusResult.isEmpty()) {
                listener.onFailure(-16, engine.resultUtil.getErrStr(-16, "Justice predict error"));
                return;
            }
            float timeSpan = frameExtractor.getElapsedTime();
            listener.onCommonCallback(engine.resultUtil.getCommonResult(plusResult, timeSpan, true));
            return;
        } while (false);
    }

    /**
     * Path-based predictions depend on this; without it they return an empty string or fail with
     * code -1.
     */
    public void setContext(Context context) {
        this.engine.context = context;
    }

    public void predictSpam(Bitmap bitmap, JusticeResult.OnSpamCallback listener) {
        JusticeEngine engine = this.engine;
        String json = JTMtUtil.r1(engine.handle, bitmap, engine.resultOptions);
        // spamFunc parses the single-frame JSON and reports to the listener, with no merging step
        // as in the path variants.
        engine.resultUtil.spamFunc(json, listener);
    }

    public void predictSpam(byte[] image, int width, int height, PixelFormatType pixelFormat, JusticeResult.OnSpamCallback listener) {
        JusticeEngine engine = this.engine;
        String json = JTMtUtil.r2(this.engine.handle, image, width, height, pixelFormat.getIndex(), engine.resultOptions);
        engine.resultUtil.spamFunc(json, listener);
    }


    public void predictCommon(Bitmap image, final JusticeResult.OnCommonCallback listener) {
        JusticeEngine engine = this.engine;
        // Adds FacesDetail for this call only, matching the path-based predictCommon.
        int options = engine.resultOptions | JTResultOptions.FacesDetail.getValue();
        String json = JTMtUtil.r1(engine.handle, image, options);
        engine.resultUtil.commonFunc(json, listener);
    }


    public void predictCommon(byte[] image, int width, int height, PixelFormatType pixelFormat, final JusticeResult.OnCommonCallback listener) {
        JusticeEngine engine = this.engine;
        int options = engine.resultOptions | JTResultOptions.FacesDetail.getValue();
        String json = JTMtUtil.r2(this.engine.handle, image, width, height, pixelFormat.getIndex(), options);
        engine.resultUtil.commonFunc(json, listener);
    }
}
