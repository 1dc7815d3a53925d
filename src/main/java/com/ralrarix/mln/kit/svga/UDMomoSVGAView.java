/*
 * Exposes an SVGA animation view to Lua scripts. Each exported method reads its LuaValue
 * arguments, updates wrapper state and forwards the call to a MomoSVGAImageView. The wrapper
 * fields hold what later view events need: the finished and loaded Lua callbacks, the loop count
 * reused by later loads, and click callbacks keyed by click-area name. One lazily made
 * AnimListener reads those fields only when the view reports a load or a finish, so replacing a
 * callback works without registering again. On Lua collection, playback stops and every held
 * callback is released.
 */
package com.ralrarix.mln.kit.svga;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.talvetra.mls.annotation.MLN;
import com.talvetra.mls.fun.ud.view.UDView;
import com.talvetra.svgaplayer.SVGAAnimListenerAdapter;
import com.talvetra.svgaplayer.bean.InsertImgBean;
import com.talvetra.svgaplayer.bean.InsertTextBean;
import com.talvetra.svgaplayer.listener.SVGAClickAreaListener;
import com.talvetra.svgaplayer.view.MomoSVGAImageView;

import app.ixlato.util.LuaUtils;
import app.svga.SvgaClickListener;
import app.core.util.CoreUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.luaj.vm2.LuaBoolean;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaNumber;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;

import script.util.LuaExport;

@MLN(type = MLN.Type.Normal)
@LuaExport
public class UDMomoSVGAView<I extends MomoSVGAImageView> extends UDView {
    @LuaExport
    public UDMomoSVGAView(long p, LuaValue[] v) {
        super(p, v);
    }

    /**
     * Names exposed to Lua; each one has a same-named method below that takes a LuaValue array.
     */
    public static final String[] LUA_METHODS = {
            "loops",
            "clearsAfterStop",

            "setFinishedCallback",
            "setLoadedCallback",
            "startAnimationCallback",
            "pauseAnimation",
            "stopAnimation",
            "stopAnimCompletely",
            "loadResourceWithURL",
            "loadLocalResource",
            "startAnimation",
            "stepToPercentage",

            "setImage",
            "setText",
            "setClick",
            "startJson",
            "clearInsertData",

            "play",

    };

    /**
     * Lua click handlers keyed by click-area name, filled by setClick and startJson; a repeated
     * key replaces the earlier handler, and the map stays null until the first registration.
     */
    public Map<String, LuaFunction> clickCallbacks;
    /**
     * Action strings keyed by click-area name, recorded only by startJson and only when its JSON
     * carries a non-empty action.
     */
    public Map<String, String> clickActions;
    /**
     * One SvgaClickListener built with this wrapper and shared by every click area; setClick or
     * startJson creates it on first need.
     */
    public SVGAClickAreaListener clickListener;
    /**
     * Run by AnimListener.onFinished; set by setFinishedCallback, play and startAnimationCallback,
     * and the last two reset it to null when their third argument is not a function.
     */
    public LuaFunction finishedCallback;
    /**
     * Receives true and nil on load success, or false and the error message on load error, through
     * AnimListener.
     */
    public LuaFunction loadedCallback;
    /**
     * Mirrors the value given to loops() or startAnimationCallback and is passed to
     * loadResourceWithURL, startAnimationCallback and startJson; play ignores it and passes 0.
     */
    public int loopCount;
    public SVGAAnimListenerAdapter animListener;

    @Override
    public View newView(LuaValue[] initParams) {
        return createView();
    }

    /**
     * Factory behind newView; a subclass can override it to supply another MomoSVGAImageView.
     */
    public MomoSVGAImageView createView() {
        return new MomoSVGAImageView(getContext());
    }

    /**
     * Playback is stopped first, then the click handlers and listeners are dropped and both Lua
     * functions are destroyed, so the view keeps no script references; because animListener is
     * nulled, a later getAnimListener call builds a fresh one.
     */
    @Override
    public void __onLuaGc() {
        super.__onLuaGc();
        ((MomoSVGAImageView) B).stopAnimation();
        if (clickCallbacks != null) {
            clickCallbacks.clear();
        }
        if (clickListener != null) {
            clickListener = null;
        }
        if (animListener != null) {
            animListener = null;
        }
        if (finishedCallback != null) {
            finishedCallback.destroy();
        }
        if (loadedCallback != null) {
            loadedCallback.destroy();
        }
    }

    @LuaExport
    public LuaValue[] clearInsertData(LuaValue[] luaArgs) {
        ((MomoSVGAImageView) B).clearInsertData();
        return null;
    }

    @LuaExport
    public LuaValue[] clearsAfterStop(LuaValue[] luaArgs) {
        // Works as a setter when given an argument and as a getter without one, returning the
        // view's current flag as a Lua boolean.
        if (luaArgs.length >= 1) {
            boolean b = luaArgs[0].toBoolean();
            ((MomoSVGAImageView) B).setClearsAfterStop(b);
            return null;
        }
        return varargsOf(new LuaBoolean(((MomoSVGAImageView) B).getClearsAfterStop()));
    }

    /**
     * Re-registers the shared listener only when the view already has a callback, so setters
     * called before any load leave the view without one until a load method installs it.
     */
    public final void refreshCallback() {
        if (((MomoSVGAImageView) B).getCallBack() != null) {
            ((MomoSVGAImageView) B).setCallback(getAnimListener());
        }
    }

    @LuaExport
    public LuaValue[] loadResourceWithURL(LuaValue[] luaArgs) {
        String url = null;
        // Only a string first argument becomes the URL, otherwise null goes through; local URLs
        // are rewritten with LuaUtils.getCachePath, then loaded with the stored loopCount.
        if (luaArgs.length > 0 && luaArgs[0].isString()) {
            url = luaArgs[0].toJavaString();
        }
        if (CoreUtil.INSTANCE.isLocalUrl(url)) {
            url = LuaUtils.getCachePath(url);
        }

        ((MomoSVGAImageView) B).loadSVGAAnimWithListener(url, this.loopCount, getAnimListener(), false);
        return null;
    }

    @LuaExport
    public LuaValue[] loops(LuaValue[] luaArgs) {
        // With an integer argument the view and loopCount are updated together; without one the
        // method returns loopCount, not a value read back from the view.
        if (luaArgs.length >= 1) {
            Integer i = luaArgs[0].toInt();
            ((MomoSVGAImageView) B).setLoops(i);
            this.loopCount = i;
            return null;
        }
        return varargsOf(LuaNumber.valueOf(this.loopCount));
    }

    @LuaExport
    public LuaValue[] pauseAnimation(LuaValue[] luaArgs) {
        ((MomoSVGAImageView) B).pauseAnimation();
        return null;
    }

    @LuaExport
    public LuaValue[] play(LuaValue[] luaArgs) {
        // Arguments are (url, unused, finishFunction); playback uses 0 loops and attaches the
        // listener only when a finish function is given, so loadedCallback gets no events from a
        // play call without one.
        String url = null;
        if (luaArgs.length > 0 && luaArgs[0].isString()) {
            url = luaArgs[0].toJavaString();
        }
        this.finishedCallback = null;
        if (luaArgs.length > 2 && luaArgs[2].isFunction()) {
            this.finishedCallback = luaArgs[2].toLuaFunction();
        }

        // An empty or null URL skips the local-path check and is handed to the view unchanged.
        if (!TextUtils.isEmpty(url)) {
            if (CoreUtil.INSTANCE.isLocalUrl(url)) {
                url = LuaUtils.getCachePath(url);
            }
        }
        this.finishedCallback = null;
        if (luaArgs.length > 2 && luaArgs[2].isFunction()) {
            this.finishedCallback = luaArgs[2].toLuaFunction();
        }
        ((MomoSVGAImageView) B).startSVGAAnimWithListener(url, 0, this.finishedCallback != null ? getAnimListener() : null);

        return null;
    }

    @LuaExport
    public LuaValue[] setClick(LuaValue[] luaArgs) {
        String key = null;
        if (luaArgs.length > 0) {
            key = luaArgs[0].toJavaString();
        }
        LuaFunction callback = null;
        if (luaArgs.length > 1) {
            callback = luaArgs[1].toLuaFunction();
        }

        // Both a key and a callback are required; if either is missing nothing is registered and
        // the view is not touched.
        if (key != null && callback != null) {
            if (clickCallbacks == null) {
                clickCallbacks = new HashMap<>();
            }
            clickCallbacks.put(key, callback);

            if (clickListener == null) {
                clickListener = new SvgaClickListener(this);
            }
            ((MomoSVGAImageView) B).insertClickArea(key, clickListener);
        }
        return null;
    }

    @LuaExport
    public LuaValue[] setFinishedCallback(LuaValue[] luaArgs) {
        // Needs at least one argument, because index 0 is read without a length check.
        finishedCallback = luaArgs[0].toLuaFunction();
        refreshCallback();
        return null;
    }

    @LuaExport
    public LuaValue[] setImage(LuaValue[] luaArgs) {
        LuaTable table = null;
        if (luaArgs.length > 0) {
            table = luaArgs[0].toLuaTable();
        }
        // Each recognised field is copied into an InsertImgBean only when table.get returns
        // non-null, and other keys are ignored; for example {key = "avatar", radius = 8} sets just
        // the slot key and a radius of 8.
        if (table != null) {
            InsertImgBean insertImgBean = new InsertImgBean();
            LuaValue key = table.get("key");
            if (key != null) {
                insertImgBean.setKey(key.toJavaString());
            }
            LuaValue imgUrl = table.get("imageUrl");
            if (imgUrl != null) {
                insertImgBean.setImgUrl(imgUrl.toJavaString());
            }
            LuaValue circle = table.get("isCircle");
            if (circle != null) {
                insertImgBean.setCircle(circle.toBoolean());
            }
            LuaValue radius = table.get("radius");
            if (radius != null) {
                insertImgBean.setRadius(radius.toInt());
            }
            LuaValue disType = table.get("corner");
            if (disType != null) {
                // The corner is read as an integer and stored on the bean's corner object rather
                // than on the bean itself.
                insertImgBean.getCorner().setBitmapFilletCorner(disType.toInt());
            }

            LuaValue isClick = table.get("isClick");
            if (isClick != null) {
                insertImgBean.setClick(isClick.toBoolean());
            }
            LuaValue action = table.get("action");
            if (action != null) {
                insertImgBean.setAction(action.toJavaString());
            }

            ((MomoSVGAImageView) B).insertBean(insertImgBean);
            // The table is released only after all fields are read and the bean is inserted.
            table.destroy();
        }
        return null;
    }

    @LuaExport
    public LuaValue[] setLoadedCallback(LuaValue[] luaArgs) {
        // Same contract as setFinishedCallback: argument 0 must exist.
        loadedCallback = luaArgs[0].toLuaFunction();
        refreshCallback();
        return null;
    }

    @LuaExport
    public LuaValue[] setText(LuaValue[] luaArgs) {
        LuaTable table = null;
        if (luaArgs.length > 0) {
            table = luaArgs[0].toLuaTable();
        }
        // Mirrors setImage with an InsertTextBean: textSize is read as a float, and textAlignType
        // and ellipsize as integers.
        if (table != null) {
            InsertTextBean insertTextBean = new InsertTextBean();
            LuaValue key = table.get("key");
            if (key != null) {
                insertTextBean.setKey(key.toJavaString());
            }
            LuaValue text = table.get("text");
            if (text != null) {
                insertTextBean.setText(text.toJavaString());
            }
            LuaValue textColor = table.get("textColor");
            // The value must be a string that Color.parseColor accepts, such as "#FF3366"; an
            // unparseable one throws IllegalArgumentException before the bean is inserted.
            if (textColor != null) {
                insertTextBean.setTextColor(Color.parseColor(textColor.toJavaString()));
            }

            LuaValue textSize = table.get("textSize");
            if (textSize != null) {
                insertTextBean.setTextSize(textSize.toFloat());
            }

            LuaValue isBold = table.get("isBold");
            if (isBold != null) {
                insertTextBean.setBold(isBold.toBoolean());
            }
            LuaValue typeAlign = table.get("textAlignType");
            if (typeAlign != null) {
                insertTextBean.setTextAlignType(typeAlign.toInt());
            }
            LuaValue isClick = table.get("isClick");
            if (isClick != null) {
                insertTextBean.setClick(isClick.toBoolean());
            }
            LuaValue action = table.get("action");
            if (action != null) {
                insertTextBean.setAction(action.toJavaString());
            }

            LuaValue singleLine = table.get("singleLine");
            if (singleLine != null) {
                insertTextBean.setSingleLine(singleLine.toBoolean());
            }

            LuaValue ellipsize = table.get("ellipsize");
            if (ellipsize != null) {
                insertTextBean.setEllipsize(ellipsize.toInt());
            }
            ((MomoSVGAImageView) B).insertBean(insertTextBean);
            table.destroy();
        }
        return null;
    }

    @Override
    @LuaExport
    public LuaValue[] startAnimation(LuaValue[] luaArgs) {
        ((MomoSVGAImageView) B).startAnimation();
        return null;
    }

    @LuaExport
    public LuaValue[] startAnimationCallback(LuaValue[] luaArgs) {
        // Arguments are (path, loops, finishFunction). A second argument overwrites loopCount
        // without calling setLoops on the view, and the shared listener is always attached here,
        // so loadedCallback fires, unlike in play without a finish function.
        String remotePath = null;
        if (luaArgs.length > 0 && luaArgs[0].isString()) {
            remotePath = luaArgs[0].toJavaString();
        }
        if (luaArgs.length > 1) {
            loopCount = luaArgs[1].toInt();
        }
        this.finishedCallback = null;
        if (luaArgs.length > 2 && luaArgs[2].isFunction()) {
            this.finishedCallback = luaArgs[2].toLuaFunction();
        }
        String url = remotePath;
        if (!TextUtils.isEmpty(url)) {
            if (CoreUtil.INSTANCE.isLocalUrl(url)) {
                url = LuaUtils.getCachePath(url);
            }
        }
        ((MomoSVGAImageView) B).startSVGAAnimWithListener(url, loopCount, getAnimListener());
        return null;
    }

    @LuaExport
    public LuaValue[] startJson(LuaValue[] luaArgs) {
        String jsonString = null;
        if (luaArgs.length > 0) {
            jsonString = luaArgs[0].toJavaString();
        }
        LuaFunction callback = null;
        if (luaArgs.length > 1) {
            callback = luaArgs[1].toLuaFunction();
        }

        if (jsonString != null) {
            // A JSONException only skips the click bookkeeping; the raw string is still passed to
            // startSVGAAnimWithJson, with the click listener attached only when a callback was
            // given.
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                // optString yields an empty string for a missing field, which the isEmpty checks
                // treat as absent.
                String key = jsonObject.optString("key");
                String action = jsonObject.optString("action");
                if (!TextUtils.isEmpty(key) && callback != null) {
                    if (clickCallbacks == null) {
                        clickCallbacks = new HashMap<>();
                    }

                    clickCallbacks.put(key, callback);
                    if (!TextUtils.isEmpty(action)) {
                        if (clickActions == null) {
                            clickActions = new HashMap<>();
                        }
                        clickActions.put(key, action);
                    }

                }
            } catch (JSONException e) {
            }
            ((MomoSVGAImageView) B).startSVGAAnimWithJson(jsonString, loopCount, callback != null ? (clickListener == null ? (clickListener = new SvgaClickListener(this)) : clickListener) : null, getAnimListener());

        }

        return null;
    }

    /**
     * Requires two arguments, a percentage as a double and a boolean, both forwarded unchanged.
     */
    @LuaExport
    public LuaValue[] stepToPercentage(LuaValue[] luaArgs) {
        ((MomoSVGAImageView) B).stepToPercentage(luaArgs[0].toDouble(), luaArgs[1].toBoolean());
        return null;
    }

    @LuaExport
    public LuaValue[] stopAnimCompletely(LuaValue[] luaArgs) {
        ((MomoSVGAImageView) B).stopAnimCompletely();
        return null;
    }

    @LuaExport
    public LuaValue[] stopAnimation(LuaValue[] luaArgs) {
        ((MomoSVGAImageView) B).stopAnimation();
        return null;
    }

    @LuaExport
    public LuaValue[] loadLocalResource(LuaValue[] luaArgs) {
        return null;
    }

    /**
     * Lazily builds the one AnimListener shared by every load and play method; callers get the
     * same instance until __onLuaGc clears it.
     */
    public final SVGAAnimListenerAdapter getAnimListener() {
        if (animListener == null) {
            animListener = new AnimListener();
        }
        return animListener;
    }

    /**
     * An inner class, so its handlers read the wrapper's current callback fields at the moment
     * each event arrives.
     */
    public class AnimListener extends SVGAAnimListenerAdapter {
        @Override
        public void loadResError(String errorMsg) {
            if (loadedCallback != null) {
                // A failure reaches Lua as false plus the error text, mirroring the true and nil
                // pair sent on success.
                loadedCallback.invoke(varargsOf(LuaValue.False(), LuaString.r(errorMsg)));
            }
        }

        @Override
        public void onLoadSuccess() {
            if (loadedCallback != null) {
                loadedCallback.invoke(varargsOf(LuaValue.True(), LuaValue.Nil()));
            }
        }

        @Override
        public void onStart() {
            // do nothing
        }

        @Override
        public void onFinished() {
            if (finishedCallback != null) {
                // Invoked with no arguments; nothing runs when no finish callback is set.
                finishedCallback.invoke(null);
            }
        }
    }
}
