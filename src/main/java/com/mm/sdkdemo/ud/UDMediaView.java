/*
 * Lets Lua scripts drive a video player view: exported methods set the source, mute, repeat count
 * and scale, control play, pause, seek and stop, and register Lua callbacks. Player events come
 * back through the interface methods, which update playState and stalling and call the registered
 * Lua functions with the uri and times divided by 1000. The fields uri, repeatTimes, muted and
 * offScreenEnabled are applied to the player in the constructor and again by their setters. stop
 * and Lua garbage collection share releasePlayer, and getPlayStatus combines stopped, playState
 * and the player's isPlaying into one number.
 */
package com.mm.sdkdemo.ud;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.talvetra.mls.annotation.MLN;
import com.talvetra.mls.fun.ud.view.UDViewGroup;
import com.mm.sdkdemo.player.ExoTextureLayout;
import com.mm.sdkdemo.player.LuaMediaViewNew;

import app.player.view.LoopingMediaPlayer;
import app.sdk.common.player.PlayerController;

import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaNumber;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaValue;

import script.util.LuaExport;

/**
 * Lua-facing video view. newView and newViewGroup both build the view through createPlayerLayer, and every
 * method below casts B to LuaMediaViewNew.
 */
@MLN(type = MLN.Type.Normal)
@LuaExport
public class UDMediaView<V extends ExoTextureLayout> extends UDViewGroup implements LuaMediaViewNew.PlayerEventCallback, LuaMediaViewNew.ProgressCallback, LoopingMediaPlayer.FinishCallback {

    public static final String[] LUA_METHODS =
            new String[]{
                    "src",
                    "setFeedId",
                    "mute",
                    "repeatCount",
                    "offScreen",
                    "totalDuration",
                    "play",
                    "stop",
                    "pause",
                    "seek",
                    "setDidStartCallback",
                    "setStartStallingCallback",
                    "setEndStallingCallback",
                    "setFinishCallback",
                    "setFailCallback",
                    "setProgressCallback",
                    "setVideoSizeChangedCallback",
                    "setWillRepeatCallback",
                    "getPlayStatus",
                    "directAccess",
                    "scaleMode",
                    "setToInitialCallback",
                    "currentPosition"
            };

    public Uri uri;
    public String feedId;

    /**
     * A value of 1 turns loop play off when src or a play after stop applies setLoopPlay; any
     * other value leaves it on.
     */
    public int repeatTimes = 10;
    public boolean offScreenEnabled;
    public boolean muted;

    public LuaFunction didStartCallback;
    public LuaFunction startStallingCallback;
    public LuaFunction endStallingCallback;
    public LuaFunction finishCallback;
    public LuaFunction failCallback;
    public LuaFunction progressCallback;
    public LuaFunction videoSizeChangedCallback;
    public LuaFunction willRepeatCallback;
    public LuaFunction toInitialCallback;

    /**
     * Written only by the player callbacks: 3 on start, 1 on state 2, 2 on state 3, 0 on state 4,
     * 5 on error. getPlayStatus reads it.
     */
    public int playState = 0;
    public boolean stalling = false;
    /**
     * Starts true so the first play() also reapplies the loop flag.
     */
    public boolean stopped = true;

    @LuaExport
    public UDMediaView(long L, LuaValue[] init) throws InterruptedException {
        super(L, init);
        // An optional first constructor argument is taken as the source URL.
        if (init.length > 0) {
            uri = Uri.parse(init[0].toJavaString());
        }
        LuaMediaViewNew player = (LuaMediaViewNew) B;
        player.setCompletionListener(this);
        player.setCallback(this);
        player.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // No setter can run before this point, so the defaults apply: unmuted, repeat count 10,
        // and auto play forbidden because offScreenEnabled is false.
        player.setSilentMode(muted);
        // Same scalable type that scaleMode(1) selects.
        player.setScalableType(39);
        player.setRepeatCount(repeatTimes);
        player.setAutoPlayForbidden(!offScreenEnabled);
        if (uri != null) {
            // At construction the source goes through setUri; later sources from src go through
            // setSourceUrl and loadUri instead.
            player.setUri(uri);
        }
    }

    @Override
    public View newView(LuaValue[] init) {
        // Both view factories return the same kind of layer, so the instance is a LuaMediaViewNew
        // whichever one is called.
        return createPlayerLayer();
    }

    @Override
    public ViewGroup newViewGroup(LuaValue[] init) {
        return createPlayerLayer();
    }

    public ExoTextureLayout createPlayerLayer() {
        return new LuaMediaViewNew(getContext());
    }

    @Override
    public void __onLuaGc() {
        super.__onLuaGc();
        // After the superclass cleanup the player is stopped and released as in stop(), but
        // stopped is left unchanged.
        releasePlayer();
    }

    //====================================================================================================================================
    //                                               --------  lua method  --------
    //====================================================================================================================================


    @LuaExport
    public LuaValue[] src(LuaValue[] values) throws InterruptedException {
        // With no arguments this reads the source: null when none is set, otherwise the uri
        // string.
        if (values.length == 0) {
            return uri == null ? null : LuaValue.rString(uri.toString());
        }
        String url = values[0].toJavaString();
        // An optional second argument starts play at once; it defaults to false.
        boolean autoStart = values.length > 1 ? values[1].toBoolean() : false;
        // A null or empty URL changes nothing: uri keeps its old value and the player is not
        // touched.
        if (!TextUtils.isEmpty(url)) {
            uri = Uri.parse(url);
            LuaMediaViewNew player = (LuaMediaViewNew) B;
            if (player != null) {
                // The URL is given to the player first, then loaded, then the loop flag is set
                // from repeatTimes.
                player.setSourceUrl(url);
                ((LuaMediaViewNew) B).loadUri(uri, autoStart);
                ((LuaMediaViewNew) B).setLoopPlay(repeatTimes != 1);
            }
        }
        return null;
    }

    @LuaExport
    public LuaValue[] setFeedId(LuaValue[] values) {
        // Calling with no argument clears feedId to null and passes null on to the player.
        feedId = values.length > 0 ? values[0].toJavaString() : null;
        ((LuaMediaViewNew) B).setFeedid(feedId);
        return null;
    }

    @LuaExport
    public LuaValue[] mute(LuaValue[] values) {
        // Reads the mute flag with no argument; otherwise stores it and updates the player.
        if (values.length == 0) {
            return LuaValue.rBoolean(muted);
        }
        muted = values[0].toBoolean();
        LuaMediaViewNew player = (LuaMediaViewNew) B;
        if (player != null) {
            player.setSilentMode(muted);
        }
        return null;
    }

    @LuaExport
    public LuaValue[] repeatCount(LuaValue[] values) {
        if (values.length == 0) {
            return LuaValue.rNumber(repeatTimes);
        }
        // Updates the player's repeat count only; the loop flag is recomputed on the next src call
        // or on a play after stop.
        repeatTimes = values[0].toInt();
        LuaMediaViewNew player = (LuaMediaViewNew) B;
        if (player != null) {
            player.setRepeatCount(repeatTimes);
        }
        return null;
    }

    @LuaExport
    @Deprecated
    public LuaValue[] offScreen(LuaValue[] values) {
        if (values.length == 0) {
            return LuaValue.rBoolean(offScreenEnabled);
        }
        // Stored as enabled but applied inverted: offScreen(true) clears the auto-play ban.
        offScreenEnabled = values[0].toBoolean();
        LuaMediaViewNew player = (LuaMediaViewNew) B;
        if (player != null) {
            player.setAutoPlayForbidden(!offScreenEnabled);
        }
        return null;
    }

    @LuaExport
    public LuaValue[] totalDuration(LuaValue[] values) {
        if (values.length == 0) {
            // The duration is divided by 1000, so 12500 is returned as 12.5.
            return LuaValue.rNumber(((LuaMediaViewNew) B).getDuration() * 1.0 / 1000);
        } else {
            values[0].toInt();
        }
        return null;
    }

    @LuaExport
    public LuaValue[] play(LuaValue[] values) throws InterruptedException {
        LuaMediaViewNew player = (LuaMediaViewNew) B;
        if (player != null) {
            player.play();
        }

        // 如果是已停止/首播状态重新播放，重新设置下循环状态
        if (stopped) {
            ((LuaMediaViewNew) B).setLoopPlay(repeatTimes != 1);
        }
        // Cleared even when there is no player, so getPlayStatus then reads playState.
        stopped = false;
        return null;
    }

    @LuaExport
    public LuaValue[] stop(LuaValue[] values) {
        releasePlayer();
        // Marks stopped after releasing, so getPlayStatus reports 0 and the next play reapplies
        // the loop flag.
        stopped = true;
        return null;
    }

    @LuaExport
    public LuaValue[] pause(LuaValue[] values) {
        LuaMediaViewNew player = (LuaMediaViewNew) B;
        if (player != null) {
            // Pauses through the player's controller instead of a method on the view.
            player.playerController.pause(false);
        }
        return null;
    }

    @LuaExport
    public LuaValue[] seek(LuaValue[] values) {
        if (values.length > 0) {
            // Takes whole seconds; a fractional value is converted with toInt before scaling.
            int timeInSecond = values[0].toInt();
            LuaMediaViewNew player = (LuaMediaViewNew) B;
            if (player != null) {
                // Casting to long before multiplying avoids int overflow, so 90 becomes 90000 and
                // very large second counts stay correct.
                player.seekTo((long) timeInSecond * 1000);
            }
        }
        return null;
    }

    @LuaExport
    public LuaValue[] getPlayStatus(LuaValue[] values) {
        // A stopped player always reports 0. Otherwise playState 0, 3 or 5 is returned as it is,
        // while 1 or 2 becomes 3 when the player is playing and 4 when it is not. For example,
        // after state 3 arrives and the video is paused, the result is 4.
        if (stopped) {
            return LuaValue.rNumber(0.0);
        } else if (playState != 1 && playState != 2) {
            return LuaValue.rNumber(playState);
        } else {
            return LuaValue.rNumber(((LuaMediaViewNew) B).isPlaying() ? 3.0 : 4.0);
        }
    }

    @LuaExport
    public LuaValue[] currentPosition(LuaValue[] values) {
        LuaMediaViewNew player = (LuaMediaViewNew) B;
        // Returned as the player reports it, without the division by 1000 applied in onProgress; 0
        // when there is no player.
        return LuaValue.rNumber(player != null ? player.getCurrentPosition() : 0L);
    }

    @LuaExport
    public LuaValue[] directAccess(LuaValue[] values) {
        // With no argument, direct access is off, so indirectAccess becomes true.
        boolean isDirectAccess = values.length > 0 ? values[0].toBoolean() : false;
        ((LuaMediaViewNew) B).indirectAccess = !isDirectAccess;
        return null;
    }

    @LuaExport
    public LuaValue[] scaleMode(LuaValue[] values) {
        // There is no getter; with no argument nothing changes.
        if (values.length == 0) {
            return null;
        }
        int scaleMode = values[0].toInt();
        LuaMediaViewNew player = (LuaMediaViewNew) B;
        if (player != null) {
            // Mode 1 maps to 39, mode 2 to 25 and mode 3 to 4; any other value is ignored.
            if (scaleMode == 1) {
                player.setScalableType(39);
            } else if (scaleMode == 2) {
                player.setScalableType(25);
            } else if (scaleMode == 3) {
                player.setScalableType(4);
            }
        }
        return null;
    }

    @LuaExport
    public LuaValue[] setDidStartCallback(LuaValue[] values) {
        // Each callback setter stores the first argument as a Lua function, or clears the callback
        // when called with no argument.
        didStartCallback = values.length != 0 ? values[0].toLuaFunction() : null;
        return null;
    }

    @LuaExport
    public LuaValue[] setStartStallingCallback(LuaValue[] values) {
        startStallingCallback = values.length != 0 ? values[0].toLuaFunction() : null;
        return null;
    }

    @LuaExport
    public LuaValue[] setEndStallingCallback(LuaValue[] values) {
        endStallingCallback = values.length != 0 ? values[0].toLuaFunction() : null;
        return null;
    }

    @LuaExport
    public LuaValue[] setFinishCallback(LuaValue[] values) {
        finishCallback = values.length != 0 ? values[0].toLuaFunction() : null;
        return null;
    }

    @LuaExport
    public LuaValue[] setFailCallback(LuaValue[] values) {
        failCallback = values.length != 0 ? values[0].toLuaFunction() : null;
        return null;
    }

    @LuaExport
    public LuaValue[] setProgressCallback(LuaValue[] values) {
        progressCallback = values.length != 0 ? values[0].toLuaFunction() : null;
        ((LuaMediaViewNew) B).setProgressCallback(progressCallback == null ? null : this);
        return null;
    }

    @LuaExport
    public LuaValue[] setVideoSizeChangedCallback(LuaValue[] values) {
        videoSizeChangedCallback = values.length != 0 ? values[0].toLuaFunction() : null;
        return null;
    }

    @LuaExport
    public LuaValue[] setWillRepeatCallback(LuaValue[] values) {
        willRepeatCallback = values.length != 0 ? values[0].toLuaFunction() : null;
        return null;
    }

    @LuaExport
    public LuaValue[] setToInitialCallback(LuaValue[] values) {
        toInitialCallback = values.length != 0 ? values[0].toLuaFunction() : null;
        return null;
    }


    //====================================================================================================================================
    //                                               --------  impl callback  --------
    //====================================================================================================================================


    @Override
    public void onPlayStarted() {
        // Setting 3 here makes getPlayStatus return 3 directly, without asking the player.
        playState = 3;
        if (didStartCallback != null) {
            // Lua receives the uri string and the duration in seconds.
            didStartCallback.invoke(LuaValue.varargsOf(new LuaValue[]{LuaString.r(uri.toString()), LuaNumber.r(((LuaMediaViewNew) B).getDuration() * 1.0 / 1000)}));
        }
    }

    @Override
    public void onLoopRestarted() {
        if (willRepeatCallback != null) {
            // Called when a loop restarts, with the same uri and duration-in-seconds arguments as
            // the start callback.
            willRepeatCallback.invoke(LuaValue.varargsOf(new LuaValue[]{LuaString.r(uri.toString()), LuaNumber.r(((LuaMediaViewNew) B).getDuration() * 1.0 / 1000)}));
        }

    }

    @Override
    public void onFinished() {
        if (finishCallback != null) {
            // The finish callback gets only the uri string.
            finishCallback.invoke(LuaValue.rString(uri.toString()));
        }
    }

    @Override
    public void onPlayError(int what, int extra) {
        // 5 is reported raw by getPlayStatus until another state callback overwrites it.
        playState = 5;
        if (failCallback != null) {
            failCallback.invoke(LuaValue.rString(uri.toString()));
        }

    }

    @Override
    public void onVideoSizeChanged(int width, int height, int scaleWidth, float scaleHeight) {
        if (videoSizeChangedCallback != null) {
            // Only width and height reach Lua; the scaled sizes are not passed on.
            videoSizeChangedCallback.invoke(LuaValue.varargsOf(new LuaValue[]{LuaString.r(uri.toString()), LuaNumber.valueOf(width), LuaNumber.valueOf(height)}));
        }
    }

    @Override
    public void onToInitial() {
        if (toInitialCallback != null) {
            // toInitialCallback is also invoked from onPlayerStateChanged state 1, so both paths
            // call it.
            toInitialCallback.invoke(LuaValue.rString(uri.toString()));
        }
    }

    @Override
    public void onProgress(long position) {
        if (progressCallback != null) {
            // Position and duration are both divided by 1000, so 3200 of 12500 arrives as 3.2 and
            // 12.5.
            progressCallback.invoke(LuaValue.varargsOf(new LuaValue[]{LuaString.r(uri.toString()), LuaNumber.r(position * 1.0 / 1000), LuaNumber.r(((LuaMediaViewNew) B).getDuration() * 1.0 / 1000)}));
        }
    }

    @Override
    public void onPlayerStateChanged(boolean ready, int state) {
        // Player states drive the stalling pair. State 2 starts stalling and state 3 ends it.
        // stalling is cleared when state 3 arrives, whether or not an end-stalling callback exists.
        switch (state) {
            case 1:
                if (toInitialCallback != null) {
                    toInitialCallback.invoke(LuaValue.rString(uri.toString()));
                }
                break;
            case 2:
                // playState 1 and 2 both make getPlayStatus consult the player's isPlaying.
                playState = 1;
                if (startStallingCallback != null) {
                    startStallingCallback.invoke(LuaValue.rString(uri.toString()));
                }
                stalling = true;
                break;
            case 3:
                if (stalling) {
                    if (endStallingCallback != null) {
                        endStallingCallback.invoke(LuaValue.rString(uri.toString()));
                    }
                    stalling = false;
                }
                playState = 2;
                LuaMediaViewNew vv = (LuaMediaViewNew) B;
                if (vv != null) {
                    vv.getDuration();
                }
                break;
            case 4:
                // State 4 resets playState to 0, which getPlayStatus returns even when stopped is
                // false.
                playState = 0;
                break;
        }
    }

    //====================================================================================================================================
    //                                               --------  utils  --------
    //====================================================================================================================================

    public final void releasePlayer() {
        LuaMediaViewNew player = (LuaMediaViewNew) B;
        if (player != null) {
            player.getCurrentPosition();
            PlayerController controller = player.playerController;
            // currentUri is read before stop(true), and when it is non-null it is passed to
            // PlayerController.shared.onReleased.
            Uri currentUri = controller.currentUri;
            controller.stop(true);
            if (currentUri != null) {
                PlayerController.shared.onReleased(currentUri);
            }
            // The view is flagged as released once the controller has been stopped.
            player.released = true;
        }
    }

}
