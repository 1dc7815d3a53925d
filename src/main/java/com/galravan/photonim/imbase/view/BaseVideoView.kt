/*
 * Plays a video from a URL into a TextureView placed as the layout's first child, and shows a
 * cover ImageView supplied by a subclass until the first frame is drawn. playVideo releases any
 * earlier player, builds a new TextureView and VideoPlayer, copies the stored listener, looping,
 * size listener, user agent and cookie into it, then opens the URL and applies mute. The surface
 * listener gives the first SurfaceTexture to the player and puts that same texture back when the
 * view is recreated. Video size reports drive a Matrix transform that scaleType selects.
 * releaseVideo, which also runs on detach, resets the stored size, shows the cover, releases the
 * player and the texture, and removes the TextureView.
 */
package com.galravan.photonim.imbase.view

import android.content.Context
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import app.player.PlayerListeners
import app.player.PlayerListeners.OnPreparedListener
import app.player.PlayerListeners.OnStateChangedListener
import app.player.PlayerListeners.OnVideoSizeChangedListener
import app.player.VideoPlayer
import player.config.BaseConfig

/**
 * Subclasses supply only the cover view; the player field is non-null only from a playVideo call
 * with a non-empty URL until the next release.
 */
abstract class BaseVideoView : FixAspectRatioRoundFrameLayout {

    companion object {
        const val CENTER_CROP_TOP = 26
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var textureView: TextureView? = null
    /**
     * Texture kept across TextureView instances; this class owns it and releases it in
     * releaseVideo, because the destroyed callback returns false.
     */
    private var mSurface: SurfaceTexture? = null
    private var player: PlayerListeners? = null
    private var userAgent: String? = null
    private var cookie: String? = null
    /**
     * Applied to the current player at once, and copied into each new player in playVideo.
     */
    var loopPlay = true
        set(value) {
            field = value
            (player as VideoPlayer?)?.looping = value
        }
    /**
     * Last reported video size; zero means none yet, which blocks rescaling when the surface is
     * resized.
     */
    private var lastWidth: Int = 0
    private var lastHeight: Int = 0
    private var silentMode = false
    private var stateChangedListener: OnStateChangedListener? = null
    /**
     * True while the cover is visible, so the per-frame callback hides it only once per playback.
     */
    private var coverShow = true

    /**
     * Scale type of the video:
     * 2: fit xy
     * 4: fit center
     * 25: center crop, default
     * 26 (CENTER_CROP_TOP): center crop anchored to the top
     */
    var scaleType = 25
        set(value) {
            // Only the cover's scale type changes here; the video transform picks up the new value
            // on the next size report or surface resize. Unlisted values leave the cover
            // unchanged, and 26 falls back to plain center crop on the cover.
            field = value
            when (value) {
                2 -> getMyCoverView().scaleType = ImageView.ScaleType.FIT_XY
                25 -> getMyCoverView().scaleType = ImageView.ScaleType.CENTER_CROP
                4 -> getMyCoverView().scaleType = ImageView.ScaleType.FIT_CENTER
                CENTER_CROP_TOP -> getMyCoverView().scaleType = ImageView.ScaleType.CENTER_CROP
                else -> {}
            }
        }

    /**
     * When false, the cover stays visible even after frames are rendered.
     */
    var canHideCover = true

    private val onVideoSizeChangedListener = object : OnVideoSizeChangedListener {
        override fun onVideoSizeChanged(mediaPlayer: PlayerListeners, width: Int, height: Int, sar_num: Int, sar_den: Int) {
            // Skips repeated reports of the same size so the matrix is not rebuilt for each one.
            if (lastWidth == width && lastHeight == height) {
                return
            }
            lastWidth = width
            lastHeight = height
            scaleVideoSize(width, height)
        }
    }

    private fun getUseMediaCodec(useMediaCodec: Boolean): Boolean {
        // Forces the non-MediaCodec path on API level S for one device model string; on every
        // other device the caller's choice passes through.
        return if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S && Build.MODEL == "M2012K11AC") {
            false
        } else {
            useMediaCodec // mode: hardware or software
        }
    }

    private fun hideCover() {
        getMyCoverView().visibility = View.GONE
        coverShow = false
    }

    /**
     * Creates a fresh TextureView on every playVideo call, and releaseVideo removes the previous
     * one; inserting it at index 0 draws the video beneath later children.
     */
    private fun initSurfaceView() {
        textureView = TextureView(context)
        textureView?.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                // A kept texture is already what the player renders into, so it is set on the new
                // view instead of giving the player another Surface; otherwise the first texture
                // is stored and wrapped for the player.
                if (mSurface != null) {
                    if (textureView?.surfaceTexture != mSurface) {
                        textureView?.setSurfaceTexture(mSurface!!)
                    }
                } else {
                    mSurface = surface
                    (player as VideoPlayer?)?.mediaPlayer?.setSurface(Surface(surface))
                }
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                // Reapplies the transform with the stored video size, because the matrix depends
                // on the view's width and height.
                if (lastWidth != 0) {
                    scaleVideoSize(lastWidth, lastHeight)
                }
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                // Returning false keeps the texture alive after the view goes away; releaseVideo
                // releases it.
                return false
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                // To hide the cover
                if (coverShow && canHideCover) {
                    hideCover()
                }
            }
        }
        if (getChildAt(0) != textureView) {
            addView(textureView, 0)
        }
    }

    /**
     * The TextureView already stretches the video to fill the view, so the matrix only corrects
     * that stretch around a pivot. Fit center with a 1080x1920 view and a 1920x1080 video gives
     * scaleX 0.5625 and scaleY 1.778, so the minimum is 0.5625. That yields scales of 1 by 0.316
     * around the center, a 1080x608 band. Center crop takes the maximum instead, giving 3.16 by 1,
     * a frame 3413 wide that is cropped at the sides.
     */
    private fun scaleVideoSize(videoWidth: Int, videoHeight: Int) {
        // Guards the divisions below.
        if (videoWidth == 0 || videoHeight == 0) {
            return
        }
        val matrix = Matrix()
        when (scaleType) {
            4 -> {
                val scaleX = width.toFloat() / videoWidth
                val scaleY = height.toFloat() / videoHeight
                val scale = minOf(scaleX, scaleY)
                matrix.setScale(scale / scaleX, scale / scaleY, width.toFloat() / 2, height.toFloat() / 2)
            }
            25 -> {
                val scaleX = width.toFloat() / videoWidth
                val scaleY = height.toFloat() / videoHeight
                val scale = maxOf(scaleX, scaleY)
                matrix.setScale(scale / scaleX, scale / scaleY, width.toFloat() / 2, height.toFloat() / 2)
            }
            // Identity, so fit xy keeps the stretch to the full view.
            2 -> matrix.setScale(1F, 1F, 0F, 0F)
            // Same as center crop but with the pivot at the top edge. A 1080x1920 video in a
            // 1080x1080 view gets scales of 1 by 1.778, so the extra height hangs below and the
            // top of the video stays visible.
            CENTER_CROP_TOP -> {
                val scaleX = width.toFloat() / videoWidth
                val scaleY = height.toFloat() / videoHeight
                val scale = maxOf(scaleX, scaleY)
                matrix.setScale(scale / scaleX, scale / scaleY, width.toFloat() / 2, 0F)
            }
            else -> matrix.setScale(1F, 1F, 0F, 0F)
        }
        textureView?.setTransform(matrix)
    }

    /**
     * Stored as well as pushed, so a player created later receives it.
     */
    private fun setStateChangedListener(listener: OnStateChangedListener?) {
        (player as VideoPlayer?)?.stateListener = listener
        stateChangedListener = listener
    }

    private fun showCover() {
        coverShow = true
        getMyCoverView().visibility = View.VISIBLE
    }

    abstract fun getMyCoverView(): ImageView

    fun getCurrentPosition(): Long {
        return (player as VideoPlayer?)?.getCurrentPosition() ?: 0L
    }

    fun getDuration(): Long {
        return (player as VideoPlayer?)?.getDuration() ?: 0L
    }

    fun isMuteMode(): Boolean {
        return silentMode
    }

    fun isPlaying(): Boolean {
        return (player as VideoPlayer?)?.mediaPlayer?.isPlaying ?: false
    }

    /**
     * Remaining time as duration minus position; both reads are forced non-null, so call it only
     * while a player exists.
     */
    open fun lastDuration(): Long? =
        (player as VideoPlayer?)?.getDuration()!! - (player as VideoPlayer?)?.getCurrentPosition()!!

    /**
     * Detaching releases the player, the texture and the TextureView, so a reattached view shows
     * its cover until playVideo runs again.
     */
    override fun onDetachedFromWindow() {
        releaseVideo()
        super.onDetachedFromWindow()
    }

    /**
     * Pauses the video.
     */
    open fun pause() {
        (player as VideoPlayer?)?.setPlaying(false)
    }

    /**
     * Plays video and starts preparing player
     */
    open fun playVideo(videoUrl: String?, preparedListener: OnPreparedListener) {
        // The prepared listener is assigned after this call has already opened the URL.
        playVideo(videoUrl)
        (player as VideoPlayer?)?.preparedListener = preparedListener
    }

    /**
     * Releases the video player and shows the cover.
     */
    open fun releaseVideo() {
        releaseVideo(true)
    }

    /**
     * Releases the video player and reports the end state to the listener.
     */
    open fun releaseVideoWithEndCallback() {
        // Requires a state listener to have been set.
        releaseVideo(true)
        // 6: end state
        stateChangedListener!!.onStateChanged(6)
    }

    /**
     * Resumes the video.
     */
    open fun resume() {
        (player as VideoPlayer?)?.setPlaying(true)
    }

    fun seekTo(positionMs: Long) {
        if (player != null) {
            (player as VideoPlayer).seeking = true
            (player as VideoPlayer).mediaPlayer?.seekTo(positionMs)
        }
    }

    /**
     * Stored so that the end of playVideo mutes the next player to match.
     */
    fun setMuteMode(silentMode: Boolean) {
        this.silentMode = silentMode
        (player as VideoPlayer?)?.setMuted(silentMode)
    }

    fun setOnStateChangedListener(listener: OnStateChangedListener?) {
        this.setStateChangedListener(listener)
    }

    private fun releaseVideo(showCover: Boolean) {
        // Clearing the size lets the next video's first size report pass the duplicate check.
        lastWidth = 0
        lastHeight = 0
        if (showCover) {
            showCover()
        }
        // The player is stopped and released before the SurfaceTexture it was given, and the
        // TextureView is removed last.
        if (player != null) {
            (player as VideoPlayer).setPlaying(false)
            (player as VideoPlayer).release()
            player = null
        }
        if (mSurface != null) {
            mSurface?.release()
            mSurface = null
        }
        textureView?.let { removeView(it) }
    }

    open fun playVideo(videoUrl: String?) {
        // Clears any user agent and cookie left from an earlier call. Passing null as the second
        // argument selects the full overload, because the listener overload takes a non-null
        // listener.
        userAgent = null
        cookie = null
        playVideo(videoUrl, null)
    }

    open fun playVideo(videoUrl: String?, userAgent: String?, cookie: String?) {
        this.userAgent = userAgent
        this.cookie = cookie
        // The stored user agent and cookie reach the player through its properties; openUrl itself
        // receives null for both here.
        playVideo(videoUrl, null)
    }

    /**
     * Plays video and starts preparing player
     * @param videoUrl      url of the video
     */
    fun playVideo(videoUrl: String?, userAgent: String?, enableMediaCodec: Boolean = true, cookie: String? = null, vararg extraOptionItem: BaseConfig) {
        // Any current player and texture are released first, so an empty URL returns with the
        // cover shown and no player.
        if (player != null) {
            releaseVideo(true)
        }
        if (TextUtils.isEmpty(videoUrl)) return

        initSurfaceView()

        player = VideoPlayer()

        "player: $player"

        // Copies settings made before a player existed: the state listener, looping, size
        // listener, user agent and cookie.
        player?.let { (it as VideoPlayer).stateListener = stateChangedListener }

        player?.let { (it as VideoPlayer).looping = loopPlay }

        player?.let { (it as VideoPlayer).sizeListener = onVideoSizeChangedListener }

        player?.let {
            (it as VideoPlayer).userAgent = this.userAgent
            it.cookie = this.cookie
        }

        val useMediaCodec = getUseMediaCodec(enableMediaCodec)

        // An empty user agent is passed to openUrl as null.
        if (!TextUtils.isEmpty(userAgent)) {
            (player as VideoPlayer?)?.openUrl(videoUrl, userAgent, useMediaCodec, cookie, *extraOptionItem)
        } else {
            (player as VideoPlayer?)?.openUrl(videoUrl, null, useMediaCodec, cookie, *extraOptionItem)
        }

        (player as VideoPlayer?)?.setMuted(silentMode)
    }
}
