/*
 * Hosts one video at a time in a FrameLayout: a cover ImageView stays visible until the first
 * decoded frame arrives, and a new TextureView is inserted beneath it for each playback. Every
 * playVideo overload funnels into the five-argument form. That form releases any previous
 * VideoPlayer, creates a fresh one, copies the stored listener, loop flag, user agent and cookie
 * onto it, and opens the URL. The texture callback hands its SurfaceTexture to the player's
 * IjkVodMediaPlayer, and size callbacks from the player drive a transform matrix on the
 * TextureView. pauseVideo tears all of this down, after which player calls do nothing or return 0
 * or false.
 */
package com.mm.player;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galravan.mdlog.MDLog;

import app.media.player.GlobalSettings;
import app.player.PlayerListeners;
import app.player.PlayerListeners.OnStateChangedListener;
import app.player.PlayerListeners.OnVideoResolutionChangedListener;
import app.player.PlayerListeners.OnVideoSizeChangedListener;
import app.player.VideoPlayer;
import player.config.BaseConfig;
import player.scale.ScaleMatrixCalculator;
import player.scale.Size;

import tv.danmaku.ijk.media.momoplayer.IjkVodMediaPlayer;

public class VideoView extends FrameLayout implements OnVideoResolutionChangedListener, OnVideoSizeChangedListener {

    private ImageView coverView;
    /**
     * True while the cover is visible; checked on each texture update so the cover is hidden at
     * the first frame only.
     */
    private boolean coverShow = true;
    /**
     * Last video size that was applied, used to skip repeated size callbacks; pauseVideo resets it
     * to 0 so a new video of the same size is still scaled.
     */
    private int lastWidth;
    private int lastHeight;
    private PlayerListeners player;
    /**
     * SurfaceTexture kept across TextureView re-creation; this view keeps ownership and frees it
     * in releaseSurface.
     */
    private SurfaceTexture mSurface;
    /**
     * Passed to ScaleMatrixCalculator on each size change; setScaleType also maps some values onto
     * the cover's scale type.
     */
    private int mScaleType;
    private TextureView surfaceView;
    /**
     * Copied onto the next VideoPlayer created by playVideo, not onto one already playing.
     */
    public String userAgnet = null;
    public String cookie = null;
    /**
     * Remembered so each new player created in playVideo inherits it.
     */
    private boolean loopPlay = true;
    private OnStateChangedListener mStateChangedlistener;


    public VideoView(Context context) {
        super(context);
        initView();
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        coverView = new ImageView(getContext());
        coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        coverView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(coverView);
    }

    /**
     * Creates a fresh TextureView for each playback; it is called after player is assigned because
     * the availability callback casts player to VideoPlayer.
     */
    private void initSurfaceView() {
        surfaceView = new TextureView(getContext());
        surfaceView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        surfaceView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // A texture kept from earlier is reattached instead of giving the decoder a new
                // Surface.
                if (mSurface != null) {
                    if (surfaceView.getSurfaceTexture() != mSurface) {
                        surfaceView.setSurfaceTexture(mSurface);
                    }
                } else {
                    // First texture: keep it and route decoder output to it through a Surface
                    // wrapper; if the decoder doesn't exist yet, nothing is attached here.
                    mSurface = surface;
                    IjkVodMediaPlayer mp = ((VideoPlayer) player).mediaPlayer;
                    if (mp != null) {
                        mp.setSurface(new Surface(surface));
                    }
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning false tells TextureView not to release the texture itself;
                // releaseSurface does that after the view is removed.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                // The first rendered frame swaps the cover out for the video.
                if (coverShow) {
                    hideCover();
                }
            }
        });
        // Index 0 places the TextureView below the cover, which FrameLayout draws on top until it
        // is hidden.
        if (getChildAt(0) != surfaceView) {
            addView(surfaceView, 0);
        }
    }

    private void releaseSurface() {
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

    /**
     * Builds a transform from this view's current size and the video size for mScaleType; zero
     * video dimensions are ignored, and a null matrix leaves the current transform in place.
     */
    private void scaleVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }
        Size viewsize = new Size(getWidth(), getHeight());
        Size videoSize = new Size(videoWidth, videoHeight);
        Matrix matrix = new ScaleMatrixCalculator(viewsize, videoSize).getScaleMatrix(mScaleType);
        if (matrix != null) {
            surfaceView.setTransform(matrix);
        }
    }

    @Override
    public void onVideoSizeChanged(PlayerListeners player, int width, int height, int sar_num, int sar_den) {
        // For example, two 1280x720 callbacks in a row compute the matrix only once.
        if (lastWidth == width && lastHeight == height) {
            return;
        }
        lastWidth = width;
        lastHeight = height;
        scaleVideoSize(width, height);
    }

    @Override
    public void onVideoResolutionChanged(PlayerListeners player, int width, int height) {
        MDLog.d("CosmosPlayer", "Video width=" + width + " height=" + height);
    }

    public void seekTo(long time) {
        if (player != null) {
            VideoPlayer videoPlayer = (VideoPlayer) player;
            // Marks the player as seeking before the decoder seek; the flag is set even when no
            // decoder exists yet.
            videoPlayer.seeking = true;
            IjkVodMediaPlayer mediaPlayer = videoPlayer.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(time);
            }
        }
    }

    /**
     * Stored here as well so that a player created later by playVideo receives it.
     */
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        if (player != null) {
            ((VideoPlayer) player).stateListener = listener;
            mStateChangedlistener = listener;
        } else {
            mStateChangedlistener = listener;
        }

    }

    public void setLoopPlay(boolean isLoop) {
        loopPlay = isLoop;
        if (player != null) {
            ((VideoPlayer) player).looping = loopPlay;
        }
    }

    public void setScaleType(int scaleType) {
        mScaleType = scaleType;
        // Only 25, 4 and 2 change the cover; other values leave the cover as it was but are still
        // used for the video matrix.
        if (mScaleType == 25) {
            coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if (mScaleType == 4) {
            coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else if (mScaleType == 2) {
            coverView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    /**
     * Clears the stored user agent and cookie so that a previous video's values are not reused.
     */
    public void playVideo(String url) {
        userAgnet = null;
        cookie = null;
        playVideo(url, null);
    }

    public void playVideo(String url, String userAgnet, String cookie) {
        this.userAgnet = userAgnet;
        this.cookie = cookie;
        playVideo(url, null);
    }

    public void playVideo(String url, String userAgent) {
        // Sharding follows the global config, on only when shardingMode equals 1.
        playVideo(url, userAgent, GlobalSettings.config.shardingMode == 1);
    }

    public void playVideo(String url, boolean isSharding) {
        playVideo(url, null, isSharding);
    }

    public void playVideo(String url, String userAgent, boolean isSharding, BaseConfig... baseConfigs) {
        playVideo(url, userAgent, isSharding, null, baseConfigs);
    }

    public void playVideo(String url, String userAgent, boolean isSharding, String referer, BaseConfig... baseConfigs) {
        // An empty or null URL returns without touching the current player.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (player != null) {
            // The old player is released without showing the cover, so the cover keeps whatever
            // visibility it had.
            pauseVideo(false);
        }
        "VideoPlayItemFragment playVideo ".concat(String.valueOf(url));
        // The new player is assigned before initSurfaceView so that the texture callback can reach
        // its decoder.
        player = new VideoPlayer();
        initSurfaceView();
        if (mStateChangedlistener != null) {
            ((VideoPlayer) player).stateListener = mStateChangedlistener;
        }
        ((VideoPlayer) player).looping = loopPlay;
        ((VideoPlayer) player).sizeListener = this;
        ((VideoPlayer) player).resolutionListener = this;
        ((VideoPlayer) player).userAgent = userAgnet;
        ((VideoPlayer) player).cookie = cookie;
        // An empty user agent is passed on as null.
        if (!TextUtils.isEmpty(userAgent)) {
            ((VideoPlayer) player).openUrl(url, userAgent, isSharding, referer, baseConfigs);
        } else {
            ((VideoPlayer) player).openUrl(url, null, isSharding, referer, baseConfigs);
        }
    }

    private void showCover() {
        coverShow = true;
        coverView.setVisibility(View.VISIBLE);
    }

    private void hideCover() {
        coverView.setVisibility(View.GONE);
        coverShow = false;
    }

    /**
     * Stops and releases the player, then detaches the TextureView, then frees the kept texture;
     * because onSurfaceTextureDestroyed returns false, the texture lives until releaseSurface.
     */
    private void pauseVideo(boolean showCover) {
        lastHeight = lastWidth = 0;
        if (showCover) {
            showCover();
        }
        if (player != null) {
            ((VideoPlayer) player).setPlaying(false);
            ((VideoPlayer) player).release();
            player = null;
        }
        removeView(surfaceView);
        releaseSurface();
    }

    public void releaseVideo() {
        // Shows the cover again, unlike the teardown that playVideo does.
        pauseVideo(true);
    }

    public void resume() {
        if (player != null) {
            ((VideoPlayer) player).setPlaying(true);
        }
    }

    public void pause() {
        if (player != null) {
            ((VideoPlayer) player).setPlaying(false);
        }
    }

    /**
     * Used by the next playVideo call that doesn't set or clear it; playVideo(url) clears it.
     */
    public void setCookie(String mCookie) {
        this.cookie = mCookie;
    }

    public void setUserAgnet(String mUserAgnet) {
        this.userAgnet = mUserAgnet;
    }

    public long getDuration() {
        if (player != null) {
            return ((VideoPlayer) player).getDuration();
        }
        return 0;
    }

    public long getCurrentPosition() {
        if (player != null) {
            return ((VideoPlayer) player).getCurrentPosition();
        }
        return 0;
    }

    /**
     * Asks the decoder directly rather than the player's playing flag; returns false when either
     * the player or the decoder is missing.
     */
    public boolean isPlaying() {
        if (player != null) {
            IjkVodMediaPlayer mediaPlayer = ((VideoPlayer) player).mediaPlayer;
            if (mediaPlayer != null) {
                return mediaPlayer.isPlaying();
            }
        }
        return false;
    }

    public void setMuteMode(boolean muteMode) {
        if (player != null) {
            ((VideoPlayer) player).setMuted(muteMode);
        }
    }

    public ImageView getCoverView() {
        return coverView;
    }
}
