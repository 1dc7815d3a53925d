/*
 * Keeps one shared playback slot so only one VideoView plays at a time. play compares the
 * requested view with the remembered one. The same view toggles between stopping and replaying. A
 * different view makes the old player release and its cover, wave animation and countdown reset.
 * playVideo then starts the new view, and play stores its views for the next call.
 */
package com.galravan.photonim.imbase.session

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView

import com.galravan.photonim.imbase.R
import com.galravan.photonim.imbase.view.VideoCountDownButton
import com.galravan.photonim.imbase.view.videoview.VideoView
import com.talvetra.svgaplayer.view.MomoSVGAImageView

object GlobalPlayer {

    @SuppressLint("StaticFieldLeak")
    var lastVideoView: VideoView? = null
    var lastTimeView: VideoCountDownButton? = null
    var lastSVGAImageView: MomoSVGAImageView? = null
    @SuppressLint("StaticFieldLeak")
    private var lastCoverView: ImageView? = null

    private fun playVideo(
        videoView: VideoView,
        filePath: String,
        cover: ImageView,
        sv: MomoSVGAImageView,
        tv: VideoCountDownButton
    ) {
        try {
            videoView.setDataSource(filePath)
            videoView.setStateListener(object : VideoView.VideoStateListener {
                override fun onStart() {
                    // Hides the cover 200 ms after playback starts, so it stays over the view for
                    // that moment.
                    cover.postDelayed({
                        cover.visibility = View.GONE

                    }, 200)
                }
                override fun onPause() {

                }
                override fun onRelease() {

                }
            })
            // The countdown and wave animation start only after asynchronous preparation ends,
            // just before playback.
            videoView.prepareAsync {
                videoView.setLooping(false)
                tv.start()
                sv.startSVGAAnim("wave.svga", -1)
                videoView.start()
            }
        } catch (e: Exception) {
            e.message
        }
        // On completion this restores the idle look: countdown stopped, cover shown, static wave
        // icon back.
        videoView.setOnCompletionListener {
            tv.stop()
            cover.visibility = View.VISIBLE
            sv.stopAnimCompletely()
            sv.setImageResource(R.drawable.ic_wave)
        }
    }

    fun destroy() {
        lastVideoView?.release()
        lastVideoView = null
    }

    fun play(videoView: VideoView, url: String, sv: MomoSVGAImageView, tv: VideoCountDownButton, cover: ImageView) {

        if (lastVideoView != null) {

            // For the same view, a playing one is paused, reset and dropped through destroy, so
            // the next call starts it fresh. A stopped one plays the given url again without
            // updating the stored views.
            if (lastVideoView == videoView) {

                if (lastVideoView?.isPlaying == true) {
                    lastVideoView!!.pause()
                    cover.visibility = View.VISIBLE
                    sv.stopAnimCompletely()
                    sv.setImageResource(R.drawable.ic_wave)
                    tv.stop()
                    destroy()

                } else {
                    playVideo(lastVideoView!!, url, cover, sv, tv)
                }

                return
            }

            // A different view takes over. The old player is released and its views reset, relying
            // on the last* fields having been set together by an earlier call.
            lastVideoView!!.release()
            lastCoverView?.visibility = View.VISIBLE
            lastSVGAImageView!!.stopAnimCompletely()
            lastSVGAImageView!!.setImageResource(R.drawable.ic_wave)
            lastTimeView!!.stop()
        }
        playVideo(videoView, url, cover, sv, tv)
        lastVideoView = videoView
        lastTimeView = tv
        lastSVGAImageView = sv
        lastCoverView = cover
    }

}
