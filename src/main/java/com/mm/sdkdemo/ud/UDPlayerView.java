/*
 * Lets Lua play a video in a VideoView backed by an Android MediaPlayer. src picks how to load the
 * source from the string's form, play sets this object as the prepared listener and starts an
 * asynchronous prepare, and onPrepared attaches the surface and starts playback. When Lua garbage
 * collection runs, any playing media is stopped and the player is reset, released and detached
 * from the view.
 */
package com.mm.sdkdemo.ud;

import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import com.talvetra.mls.annotation.MLN;
import com.talvetra.mls.fun.constants.ContentMode;
import com.talvetra.mls.fun.ud.view.UDView;
import com.mm.sdkdemo.view.VideoView;

import app.log.Logger;
import app.mls.core.AppInfo;
import app.ixlato.util.LuaUtils;
import app.resource.ResourceCache;

import java.io.File;
import java.io.IOException;

import org.luaj.vm2.LuaValue;

import script.util.LuaExport;

@MLN(type = MLN.Type.Normal)
@LuaExport
public class UDPlayerView<V extends VideoView> extends UDView implements MediaPlayer.OnPreparedListener {

    public static final String[] LUA_METHODS =
            new String[]{
                    "src",
                    "play",
                    "contentMode",
            };

    /**
     * Set only for http and raw-resource sources; a file path leaves the previous value, or null,
     * in place.
     */
    public Uri sourceUri;

    @LuaExport
    public UDPlayerView(long L, LuaValue[] init) {
        super(L, init);
    }

    @Override
    public View newView(LuaValue[] init) {
        return createVideoView();
    }

    public VideoView createVideoView() {
        return new VideoView(getContext());
    }

    @LuaExport
    public LuaValue[] src(LuaValue[] values) {
        if (values.length == 0) {
            // With no arguments this reads the source, returning null if none has been recorded.
            return sourceUri == null ? null : LuaValue.rString(sourceUri.toString());
        }

        String source = values[0].toJavaString();

        try {
            // A string starting with "http", including https, is parsed as a URI. One containing a
            // path separator is passed as a file path, and anything else is looked up as a raw
            // resource name.
            if (source.startsWith("http")) {
                sourceUri = Uri.parse(source);
                ((VideoView) B).setRawSource(sourceUri);
            } else if (source.contains(File.separator)) {
                ((VideoView) B).setDataSource(source);
            } else {
                // 按资源名在 raw 目录下查找
                String pkgName = AppInfo.appContext.getPackageName();
                ResourceCache.ResourceType type = ResourceCache.ResourceType.RAW;
                Resources resources = AppInfo.appContext.getResources();
                // For a name such as "intro", the identifier is looked up under the raw type in
                // the app package and turned into an android.resource URI. getIdentifier returns 0
                // when no resource matches.
                int resId = resources.getIdentifier(source, type.getLabel(), AppInfo.getPackageName());
                sourceUri = Uri.parse("android.resource://" + pkgName + "/" + resId);
                ((VideoView) B).setRawSource(sourceUri);
            }
        } catch (IOException e) {
            // A failed load is only printed; src still returns null as on success.
            e.printStackTrace();
        }
        return null;
    }

    @LuaExport
    public LuaValue[] play(LuaValue[] values) {
        // Looping is turned on by a true first argument and never turned off here.
        if (values.length > 0 && values[0].toBoolean()) {
            ((VideoView) B).setLooping(true);
        }
        MediaPlayer player = ((VideoView) B).mediaPlayer;
        if (player != null) {
            // The listener is set before prepareAsync so that onPrepared runs on this object when
            // preparation completes.
            player.setOnPreparedListener(this);
            try {
                player.prepareAsync();
            } catch (IllegalStateException e) {
                // prepareAsync throws IllegalStateException when the player is in the wrong state;
                // the error is logged and play returns normally.
                Logger.getInstance().logError(e);
            }
        }
        return null;
    }

    @LuaExport
    public LuaValue[] contentMode(LuaValue[] values) {
        // Acts only when exactly one argument is passed. nil goes to throwIfDebug, and among
        // non-nil values only SCALE_ASPECT_FILL is applied, as scalable type 25.
        if (values.length == 1) {
            if (values[0].isNil()) {
                LuaUtils.throwIfDebug("contentMode is nil. You must use 'ContentMode.XXXX'");
                return null;
            }
            if (values[0].toInt() == ContentMode.SCALE_ASPECT_FILL) {
                ((VideoView) B).setScalableType(25);
            }
        }
        return null;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        VideoView videoView = (VideoView) B;
        // Uses the view's current player rather than the mp argument.
        MediaPlayer player = videoView.mediaPlayer;
        if (player != null) {
            try {
                // The surface is attached before start when the view already has one.
                if (videoView.surface != null) {
                    player.setSurface(videoView.surface);
                }
                player.start();
                if (videoView.listener != null) {
                    videoView.listener.onStart();
                }
            } catch (IllegalStateException e) {
                Logger.getInstance().logError(e);
            }
        }
    }

    @Override
    public void __onLuaGc() {
        // After the superclass cleanup, the view's player is shut down if it exists.
        super.__onLuaGc();
        VideoView videoView = (VideoView) B;
        MediaPlayer player = videoView.mediaPlayer;
        if (player != null) {
            try {
                boolean isPlaying = false;
                // isPlaying can throw IllegalStateException in some player states; it is then
                // treated as not playing.
                try {
                    isPlaying = player.isPlaying();
                } catch (IllegalStateException e) {
                    Logger.getInstance().logError(e);
                }
                if (isPlaying) {
                    try {
                        if (player != null) {
                            player.stop();
                        }
                    } catch (IllegalStateException e) {
                        Logger.getInstance().logError(e);
                    }
                }
                // reset and release run whether or not the player was playing, and the field is
                // nulled so a later play() skips it.
                player.reset();
                player.release();
                videoView.mediaPlayer = null;
                if (videoView.listener != null) {
                    videoView.listener.onRelease();
                }
            } catch (Exception e) {
                // Any other failure during shutdown is logged instead of being thrown out of
                // garbage collection.
                Logger.getInstance().logError(e);
            }
        }
    }
}
