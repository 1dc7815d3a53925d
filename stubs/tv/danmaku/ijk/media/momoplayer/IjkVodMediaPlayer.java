// Stand-in for the maker's ijkplayer fork (momoplayer) VOD player. No native decoder here: options and the
// source are kept, prepareAsync reports prepared on the main looper (no streams, no frames, duration 0), and
// the position follows start/pause/seek by the clock. The transfer and codec statistics stay 0.
package tv.danmaku.ijk.media.momoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import tv.danmaku.ijk.media.momoplayer.option.format.AvFormatOption_HttpDetectRangeSupport;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class IjkVodMediaPlayer implements IMediaPlayer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Object> options = new HashMap<>();
    private final IjkMediaInfo mediaInfo = new IjkMediaInfo();
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnErrorListener onError;
    private OnInfoListener onInfo;
    private OnVideoSizeChangedListener onVideoSize;
    private OnVideoResolutionChangedListener onResolution;
    private OnBufferingUpdateListener onBuffering;
    private OnSeekCompleteListener onSeek;
    private AvFormatOption_HttpDetectRangeSupport rangeOption;
    private boolean mediaCodecEnabled;
    private String dataSource;
    private Surface surface;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private boolean prepared;
    private boolean playing;
    private boolean released;
    private long positionMs;
    private long playingSince;

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    public Object getOption(int category, String name) {
        return options.get(category + ":" + name);
    }

    public void setMediaCodecEnabled(boolean enabled) { mediaCodecEnabled = enabled; }
    public void setAvOption(AvFormatOption_HttpDetectRangeSupport option) { rangeOption = option; }
    public void setOnPreparedListener(OnPreparedListener l) { onPrepared = l; }
    public void setOnCompletionListener(OnCompletionListener l) { onCompletion = l; }
    public void setOnErrorListener(OnErrorListener l) { onError = l; }
    public void setOnInfoListener(OnInfoListener l) { onInfo = l; }
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) { onVideoSize = l; }
    public void setOnVideoResolutionChangedListener(OnVideoResolutionChangedListener l) { onResolution = l; }
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) { onBuffering = l; }
    public void setOnSeekCompleteListener(OnSeekCompleteListener l) { onSeek = l; }

    public void setDataSource(String path) throws IOException {
        if (released) {
            throw new IllegalStateException("released");
        }
        if (path == null) {
            throw new IOException("no data source");
        }
        dataSource = path;
    }

    public String getDataSource() { return dataSource; }

    public void prepareAsync() {
        if (released || dataSource == null) {
            throw new IllegalStateException("no data source");
        }
        main.post(() -> {
            if (released) {
                return;
            }
            prepared = true;
            if (onPrepared != null) {
                onPrepared.onPrepared(this);
            }
        });
    }

    public void setSurface(Surface surface) { this.surface = surface; }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    public void start() {
        if (!prepared || released || playing) {
            return;
        }
        playing = true;
        playingSince = SystemClock.elapsedRealtime();
    }

    public void pause() {
        if (playing) {
            positionMs = getCurrentPosition();
            playing = false;
        }
    }

    public void seekTo(long ms) {
        if (released) {
            return;
        }
        positionMs = Math.max(0, ms);
        playingSince = SystemClock.elapsedRealtime();
        if (onSeek != null) {
            main.post(() -> {
                if (!released) {
                    onSeek.onSeekComplete(this);
                }
            });
        }
    }

    public void stop() {
        pause();
        prepared = false;
    }

    public void release() {
        stop();
        released = true;
        surface = null;
    }

    public boolean isPlaying() { return playing; }

    public long getCurrentPosition() {
        return playing ? positionMs + SystemClock.elapsedRealtime() - playingSince : positionMs;
    }

    public long getDuration() { return 0; }

    public IjkMediaInfo getMediaInfo() { return mediaInfo; }

    public pullDetect[] getPullDetectStatus() { return new pullDetect[0]; }

    public long getVideoCachedDuration() { return 0; }
    public long getAudioCachedDuration() { return 0; }
    public long getVideoCachedBytes() { return 0; }
    public long getAudioCachedBytes() { return 0; }
    public long getRecvBytes() { return 0; }
    public long getAudioRecvBytes() { return 0; }
    public long getVideoRecvBytes() { return 0; }
    public long getVideoDuration() { return 0; }
    public long getAudioDuration() { return 0; }
    public long getTcpConnectCost() { return 0; }
    public long getFindStreamInfoCost() { return 0; }
    public long getFirstVideoPacketCost() { return 0; }
    public long getFirstVideoFrameCost() { return 0; }
    public long getFirstVideoRenderCost() { return 0; }
    public long getFirstAudioPacketCost() { return 0; }
    public long getFirstAudioFrameCost() { return 0; }
    public long getFirstAudioRenderCost() { return 0; }
    public long getVideoCodecID() { return 0; }
    public long getVideoCodecLevel() { return 0; }
    public long getVideoCodecProfile() { return 0; }
    public long getAudioCodecID() { return 0; }
    public long getVideoMediaCodecCost() { return 0; }
    public long getVideoFFPlayCost() { return 0; }
}
