/*
 * Wraps an IjkVodMediaPlayer for video-on-demand playback. openUrl creates and configures the
 * native player lazily and sends http and https URLs through the ProxyPreload proxy. It also
 * queues a CacheCheckTask that fills cacheExistMap on another thread. The native callbacks update
 * the integer state and pass it to stateListener. The buffering-start, buffering-end and
 * first-frame events also build JSON performance reports from buildStats and the player's
 * counters. Headers and listeners must be set before the first openUrl. release hands the native
 * player to a background task, and the next openUrl builds a fresh one.
 */
package app.player;

import android.net.Uri;
import android.text.TextUtils;

import com.galravan.mdlog.MDLog;
import com.mm.mmfile.MMFileHelper;
import com.momo.proxy.ProxyPreload;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import app.tools.cache.CacheUtil;
import app.video.common.NetworkUtil;
import core.thread.TaskDispatcher;
import app.toast.ToastHelper;
import player.config.BaseConfig;
import player.log.CacheWriteTask;
import player.log.MMFileInitializer;
import player.log.VodLogReporter;
import tv.danmaku.ijk.media.momoplayer.IMediaPlayer;
import tv.danmaku.ijk.media.momoplayer.IjkMediaMeta;
import tv.danmaku.ijk.media.momoplayer.IjkVodMediaPlayer;
import tv.danmaku.ijk.media.momoplayer.option.format.AvFormatOption_HttpDetectRangeSupport;
import tv.danmaku.ijk.media.momoplayer.pullDetect;

public final class VideoPlayer implements PlayerListeners, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListenerWithInfo, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener {
    /**
     * Set true only by the first-frame info event and reset by every openUrl. It is reported as
     * is_first_video_rendered when a playback error occurs.
     */
    public boolean firstVideoRendered = false;
    public java.lang.String sessionId = "";
    /**
     * Starts at construction time and is overwritten on each buffering-start event. The
     * buffering-end report measures its stall duration from this value.
     */
    public long bufferStartTime = System.currentTimeMillis();
    public OnVideoResolutionChangedListener resolutionListener;
    public boolean playWhenReady = true;
    public boolean looping = true;
    /**
     * Becomes true at the first rendered frame and is never reset here, even by openUrl. Once it
     * is true, buffering events are reported for every later stream.
     */
    public boolean rendered = false;
    /**
     * The value is 1 until preparation and is never set back to 1 here. The callbacks set 2 on
     * prepared, 3 on buffering start, 4 on buffering end, 5 on first frame and 6 on completion.
     */
    public int state = 1;
    public java.lang.String authToken = "";
    public java.lang.String appKey = "";
    /** Request headers for the stream, set by the view before openUrl. */
    public java.lang.String userAgent;
    public java.lang.String cookie;
    /**
     * A concurrent map is used because CacheCheckTask writes to it from a dispatcher thread while
     * the callbacks read it. Keys are URI paths and values are cache-check statuses.
     */
    public Map<String, Integer> cacheExistMap = new ConcurrentHashMap<>();
    public IjkVodMediaPlayer mediaPlayer;
    /**
     * Mirrors the flag given to the most recent openUrl that created the player, and it is
     * reported in slot 8 of buildStats.
     */
    public boolean mediaCodecEnabled;
    public Uri uri;
    public OnStateChangedListener stateListener;
    public OnVideoSizeChangedListener sizeListener;
    public OnPreparedListener preparedListener;
    public boolean seeking;

    // [0] audio bitrate, [1] video bitrate, [2] width, [3] height, [4] data size,
    // [5] pull detect timestamp, [6] first packet time, [7] cache hit, [8] media codec used
    public final long[] buildStats(Uri requestedUri) {
        // Eleven slots are allocated. Slot 9 is always set to 0 and slot 10 to 1 when the second
        // block succeeds. All slots stay 0 while state is 1 or no player exists.
        long[] stats = new long[11];
        if (this.state != 1 && this.mediaPlayer != null) {
            // Each block has its own try, so a missing audio stream does not keep the video fields
            // from being filled.
            try {
                stats[0] = this.mediaPlayer.getMediaInfo().mMeta.mAudioStream.mBitrate;
            } catch (Exception unused) {
            }
            try {
                IjkMediaMeta meta = this.mediaPlayer.getMediaInfo().mMeta;
                IjkMediaMeta.IjkStreamMeta video = meta.mVideoStream;
                stats[1] = video.mBitrate;
                stats[2] = video.mWidth;
                stats[3] = video.mHeight;
                stats[4] = meta.getInt("datasize");
                // Only the first-frame call passes a URI. Buffering calls pass null and reuse the
                // isCached value already stored on the meta.
                if (requestedUri != null) {
                    long existValue = 0;
                    if (CacheUtil.isNotEmpty(requestedUri.getPath()) && this.cacheExistMap.containsKey(requestedUri.getPath())) {
                        // The entry is removed after it is read, so the cache status is used once
                        // per opening. If CacheCheckTask has not finished yet, the key is absent
                        // and 0 is recorded.
                        existValue = this.cacheExistMap.get(requestedUri.getPath());
                        this.cacheExistMap.remove(requestedUri.getPath());
                        MDLog.d("CosmosPlayer", String.format("isCacheExist:%d, path:%s, Map size:%d", existValue, this.uri.getPath(), this.cacheExistMap.size()));
                    } else {
                        MDLog.d("CosmosPlayer", String.format("path:%s is not exit, cacheMap size:%d", this.uri.getPath(), this.cacheExistMap.size()));
                    }
                    meta.isCached = (int) existValue;
                }
                // If an earlier line in this block throws, slots 7 to 10 stay 0.
                stats[7] = meta.isCached;
                stats[8] = this.mediaCodecEnabled ? 1L : 0L;
                stats[9] = 0L;
                stats[10] = 1L;
            } catch (Exception unused2) {
            }
            try {
                pullDetect[] detects = this.mediaPlayer.getPullDetectStatus();
                if (detects != null && detects.length > 0) {
                    stats[5] = detects[0].timestamp;
                    // Slot 6 adds the first-packet time to the detect timestamp. For example, a
                    // timestamp of 1000 and a firstPacketTime of 250 store 1250.
                    stats[6] = detects[0].firstPacketTime + detects[0].timestamp;
                }
            } catch (Exception e) {
                MDLog.printErrStackTrace("CosmosPlayer", e);
            }
        }
        return stats;
    }

    public final void notifyStateChanged() {
        if (this.stateListener != null) {
            this.stateListener.onStateChanged(this.state);
        }
    }

    public final long getCurrentPosition() {
        return this.mediaPlayer != null ? this.mediaPlayer.getCurrentPosition() : 0L;
    }

    public final long getDuration() {
        return this.mediaPlayer != null ? this.mediaPlayer.getDuration() : 0L;
    }

    /**
     * Native options and listeners are applied only when no player exists yet. A second call on
     * the same instance reuses the old player with its original user agent, cookie and codec
     * setting, and only swaps the data source.
     */
    public final void openUrl(java.lang.String urlString, java.lang.String proxyKey, boolean useMediaCodec, java.lang.String extraInfo, BaseConfig... overrides) {
        this.firstVideoRendered = false;
        if (this.mediaPlayer == null) {
            this.mediaPlayer = new IjkVodMediaPlayer();
            this.mediaPlayer.setOption(4, "overlay-format", 844318047L);
            this.mediaPlayer.setOption(1, "timeout", 20000000L);
            this.mediaPlayer.setOption(4, "framedrop", 12L);
            // The option categories follow ijkplayer: 1 for format, 2 for codec and 4 for player.
            this.mediaPlayer.setOption(1, "http-detect-range-support", 0L);
            if (!TextUtils.isEmpty(this.userAgent)) {
                this.mediaPlayer.setOption(1, "user_agent", this.userAgent);
            }
            if (!TextUtils.isEmpty(this.cookie)) {
                this.mediaPlayer.setOption(1, "cookies", this.cookie);
            }
            this.mediaPlayer.setOption(2, "skip_loop_filter", 0L);
            this.mediaPlayer.setOption(4, "ignore-duration-first-video", 1L);
            this.mediaPlayer.setOption(4, "opensles", 0L);
            // These three cache-duration options are set only when the shared config enables them,
            // and otherwise they keep the player defaults.
            if (CosmosConfig.infoCache.enableCacheDuration == 1) {
                this.mediaPlayer.setOption(4, "enable_cache_duration", CosmosConfig.infoCache.enableCacheDuration == 1 ? 1L : 0L);
                this.mediaPlayer.setOption(4, "max_cache_duration_inms", 3000L);
                this.mediaPlayer.setOption(4, "min_watch_time_in_ms", 3100L);
            }
            if (overrides != null && overrides.length > 0) {
                for (BaseConfig record : overrides) {
                    if (record != null) {
                        this.mediaPlayer.setOption(0, null, null);
                    }
                }
            }
            // The codec choice is stored in the field too, so buildStats can report which decoder
            // path was requested.
            this.mediaPlayer.setMediaCodecEnabled(useMediaCodec);
            this.mediaCodecEnabled = useMediaCodec;
            this.mediaPlayer.setAvOption(AvFormatOption_HttpDetectRangeSupport.Disable);
            this.mediaPlayer.setOnErrorListener(this);
            this.mediaPlayer.setOnPreparedListener(this);
            this.mediaPlayer.setOnCompletionListener(this);
            this.mediaPlayer.setOnInfoListener(this);
            // Each forwarder keeps a reference to this VideoPlayer and reads its listener fields
            // at callback time.
            this.mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeForwarder(this));
            this.mediaPlayer.setOnVideoResolutionChangedListener(new ResolutionForwarder(this));
            this.mediaPlayer.setOnBufferingUpdateListener(new BufferingForwarder(this));
            this.mediaPlayer.setOnSeekCompleteListener(new SeekForwarder(this));
        }
        try {
            this.uri = Uri.parse(urlString);
            VodLogReporter.reportVodInit(this.uri);
            java.lang.String dataSource = urlString;
            // The scheme is compared without regard to case here. CacheCheckTask compares exactly,
            // so an upper-case HTTP URL is proxied but its cache status stays -1.
            if ("https".equalsIgnoreCase(this.uri.getScheme()) || "http".equalsIgnoreCase(this.uri.getScheme())) {
                // An explicit proxyKey takes precedence. Otherwise the URL path is the cache key,
                // which is the same key CacheCheckTask and buildStats use.
                java.lang.String cacheKey = TextUtils.isEmpty(proxyKey) ? this.uri.getPath() : proxyKey;
                PlayerMarker engine = CosmosConfig.ListenerHolder.listener;
                java.lang.String token = this.authToken;
                java.lang.String key = this.appKey;
                String proxied = ProxyPreload.getInstance().proxySwitchPlayURL(urlString, cacheKey, extraInfo, token, key);
                if (proxied != null) {
                    Uri parsed = Uri.parse(proxied);
                    // A URL without a sid parameter makes sessionId null, and the reports then
                    // send an empty string. When proxying returns null, sessionId keeps its
                    // previous value.
                    this.sessionId = parsed != null ? parsed.getQueryParameter("sid") : "";
                    MDLog.d("CosmosPlayer", "Player SessionID=" + this.sessionId);
                }
                TaskDispatcher.execute(2, new CacheCheckTask(this, this.uri));
                // If the proxy gives no URL, the player falls back to the original URL.
                dataSource = proxied != null ? proxied : urlString;
            }
            this.mediaPlayer.setDataSource(dataSource);
            // Preparation is asynchronous, and onPrepared then applies playWhenReady. Any
            // exception from parsing to prepareAsync is swallowed, so the caller gets no error
            // signal.
            this.mediaPlayer.prepareAsync();
        } catch (Throwable throwable) {
        }
    }

    public final void release() {
        if (this.mediaPlayer != null) {
            // The surface is detached on the calling thread before the stop and release move to
            // dispatcher queue 3.
            this.mediaPlayer.setSurface(null);
            TaskDispatcher.execute(3, new PlayerReleaseTask(this.mediaPlayer));
            // Clearing the field makes further calls do nothing and makes the next openUrl build a
            // new player. state, uri and cacheExistMap are left unchanged.
            this.mediaPlayer = null;
        }
    }

    public final void setMuted(boolean muted) {
        if (this.mediaPlayer != null) {
            // Muting sets both channels to 0, and unmuting restores full volume 1.0 on both.
            this.mediaPlayer.setVolume(muted ? 0.0f : 1.0f, muted ? 0.0f : 1.0f);
        }
    }

    public final void setPlaying(boolean shouldPlay) {
        // The wish is stored first, so before preparation (state 1) it is applied by onPrepared
        // instead of now.
        this.playWhenReady = shouldPlay;
        if (this.state != 1 && this.mediaPlayer != null) {
            try {
                if (shouldPlay) {
                    this.mediaPlayer.start();
                } else {
                    this.mediaPlayer.pause();
                }
            } catch (IllegalStateException ignored) {
            }
        }
    }

    @Override
    public final void onCompletion(IMediaPlayer player) {
        // Listeners see state 6 even when looping restarts playback. The state stays 6 until the
        // next info or prepare event.
        this.state = 6;
        this.notifyStateChanged();
        if (this.mediaPlayer != null && this.looping) {
            this.mediaPlayer.seekTo(0);
            this.mediaPlayer.start();
        }
    }

    @Override
    public final boolean onError(IMediaPlayer player, int what, int extra) {
        return false;
    }

    @Override
    public final boolean onError(IMediaPlayer player, int what, int extra, java.lang.String info) {
        // Error code -2005 skips the toast but is still reported below.
        if (what != -2005) {
            ToastHelper.postText("视频播放出错了" + what, 0);
        }
        Uri uri = this.uri;
        boolean wasRendered = this.firstVideoRendered;
        if (uri != null) {
            try {
                if (VodLogReporter.enabled) {
                    JSONObject payload = new JSONObject();
                    payload.put("player_log_type", "vodPullError");
                    java.lang.String uriString = uri.toString();
                    payload.put("url", uriString);
                    // The type is the text after the last dot. For example, ".../clip.mp4" gives
                    // "mp4", and a URL with no dot gives the whole string, because lastIndexOf
                    // returns -1.
                    payload.put("videoType", uriString.substring(uriString.lastIndexOf(".") + 1));
                    payload.put("cdn_domain", uri.getHost());
                    payload.put("network_type", NetworkUtil.getNetworkType());
                    payload.put("error_code", what);
                    payload.put("extra_code", extra);
                    payload.put("error_info", info);
                    payload.put("is_first_video_rendered", wasRendered);
                    payload.put("perfStatType", 9);
                    // When reporting is turned off, the error is still written but marked with
                    // isStatistics 0.
                    if (!VodLogReporter.reportEnabled) {
                        payload.put("isStatistics", 0);
                    }
                    VodLogReporter.appendIpInfo(payload);
                    java.lang.String json = payload.toString();
                    MDLog.d("CosmosPlayer", json);
                    int flag = MMFileInitializer.INIT_FLAG;
                    // Unlike the first-frame report, this one is written synchronously on the
                    // callback thread.
                    MMFileHelper.write("mmvideo_sdk", json);
                }
            } catch (Exception e) {
                MDLog.printErrStackTrace("CosmosPlayer", e);
            }
        }
        // Returning true tells the player that the error has been handled.
        return true;
    }

    @Override
    public final boolean onInfo(IMediaPlayer player, int what, int arg1) {
        MDLog.e("CosmosPlayer", "what " + what);
        // Code 701 is the ijkplayer buffering-start event, 702 is buffering end and 3 is the first
        // rendered video frame.
        if (701 == what) {
            this.bufferStartTime = System.currentTimeMillis();
            this.state = 3;
            // Stalls during a seek or before the first frame are not reported, but the state
            // change is still notified.
            if (!this.seeking && this.rendered) {
                Uri requestedUri = this.uri;
                java.lang.String session = this.sessionId;
                // Passing null keeps the cache entry in place and reuses the cache-hit value
                // captured at first render.
                long[] stats = this.buildStats(null);
                IjkVodMediaPlayer player2 = this.mediaPlayer;
                boolean isSeek = this.seeking;
                if (VodLogReporter.enabled && VodLogReporter.reportEnabled && VodLogReporter.isHttpUri(requestedUri)) {
                    JSONObject payload = new JSONObject();
                    try {
                        payload.put("player_log_type", "vodBufferStart");
                        java.lang.String uriString = requestedUri.toString();
                        payload.put("url", uriString);
                        payload.put("videoType", uriString.substring(uriString.lastIndexOf(".") + 1));
                        payload.put("cdn_domain", requestedUri.getHost());
                        if (player2 != null) {
                            payload.put("video_cache_duration", player2.getVideoCachedDuration());
                            payload.put("audio_cache_duration", player2.getAudioCachedDuration());
                            payload.put("video_cache_bytes", player2.getVideoCachedBytes());
                            payload.put("audio_cache_bytes", player2.getAudioCachedBytes());
                            payload.put("total_recv_bytes", player2.getRecvBytes());
                            payload.put("audio_recv_bytes", player2.getAudioRecvBytes());
                            payload.put("video_recv_bytes", player2.getVideoRecvBytes());
                            payload.put("video_duration", player2.getVideoDuration());
                            payload.put("audio_duration", player2.getAudioDuration());
                        }
                        payload.put("audio_bitrate", stats[0]);
                        payload.put("video_bitrate", stats[1]);
                        payload.put("width", stats[2]);
                        payload.put("height", stats[3]);
                        payload.put("file_size", stats[4]);
                        payload.put("is_cache_hit", stats[7]);
                        if (session != null) {
                            payload.put("session_id", session);
                        } else {
                            payload.put("session_id", "");
                        }
                        payload.put("network_type", NetworkUtil.getNetworkType());
                        payload.put("is_seeking", isSeek);
                        payload.put("perfStatType", 9);
                        VodLogReporter.appendIpInfo(payload);
                        java.lang.String json = payload.toString();
                        MDLog.d("CosmosPlayer", json);
                        int flag = MMFileInitializer.INIT_FLAG;
                        MMFileHelper.write("mmvideo_sdk", json);
                    } catch (Exception e) {
                        MDLog.printErrStackTrace("CosmosPlayer", e);
                    }
                }
            }
            this.notifyStateChanged();
        } else if (702 == what) {
            this.state = 4;
            if (!this.seeking && this.rendered) {
                Uri requestedUri = this.uri;
                java.lang.String session = this.sessionId;
                long[] stats = this.buildStats(null);
                IjkVodMediaPlayer player2 = this.mediaPlayer;
                boolean isSeek = this.seeking;
                // The timestamp is copied before the report so that buffering_duration is now
                // minus the start. For example, a start at 10000 and an end at 12500 give 2500 ms.
                long stallStart = this.bufferStartTime;
                if (VodLogReporter.enabled && VodLogReporter.reportEnabled && VodLogReporter.isHttpUri(requestedUri)) {
                    JSONObject payload = new JSONObject();
                    try {
                        payload.put("player_log_type", "vodBufferStop");
                        java.lang.String uriString = requestedUri.toString();
                        payload.put("url", uriString);
                        payload.put("videoType", uriString.substring(uriString.lastIndexOf(".") + 1));
                        payload.put("cdn_domain", requestedUri.getHost());
                        if (player2 != null) {
                            payload.put("video_cache_duration", player2.getVideoCachedDuration());
                            payload.put("audio_cache_duration", player2.getAudioCachedDuration());
                            payload.put("video_cache_bytes", player2.getVideoCachedBytes());
                            payload.put("audio_cache_bytes", player2.getAudioCachedBytes());
                            payload.put("total_recv_bytes", player2.getRecvBytes());
                            payload.put("audio_recv_bytes", player2.getAudioRecvBytes());
                            payload.put("video_recv_bytes", player2.getVideoRecvBytes());
                            payload.put("video_duration", player2.getVideoDuration());
                            payload.put("audio_duration", player2.getAudioDuration());
                            payload.put("buffering_duration", System.currentTimeMillis() - stallStart);
                        }
                        payload.put("audio_bitrate", stats[0]);
                        payload.put("video_bitrate", stats[1]);
                        payload.put("width", stats[2]);
                        payload.put("height", stats[3]);
                        payload.put("file_size", stats[4]);
                        payload.put("is_cache_hit", stats[7]);
                        if (session != null) {
                            payload.put("session_id", session);
                        } else {
                            payload.put("session_id", "");
                        }
                        payload.put("network_type", NetworkUtil.getNetworkType());
                        payload.put("is_seeking", isSeek);
                        payload.put("perfStatType", 9);
                        VodLogReporter.appendIpInfo(payload);
                        java.lang.String json = payload.toString();
                        MDLog.d("CosmosPlayer", json);
                        int flag = MMFileInitializer.INIT_FLAG;
                        MMFileHelper.write("mmvideo_sdk", json);
                    } catch (Exception e) {
                        MDLog.printErrStackTrace("CosmosPlayer", e);
                    }
                }
            }
            // The seeking flag is cleared at buffering end, after the report has checked it, so a
            // seek's stall is skipped only once.
            this.seeking = false;
            this.notifyStateChanged();
        } else if (3 == what) {
            this.firstVideoRendered = true;
            this.rendered = true;
            this.state = 5;
            // This is the only call that passes the URI, so the cache status recorded by
            // CacheCheckTask is consumed here.
            long[] stats = this.buildStats(this.uri);
            Uri requestedUri = this.uri;
            java.lang.String session = this.sessionId;
            IjkVodMediaPlayer player2 = this.mediaPlayer;
            if (VodLogReporter.enabled && VodLogReporter.reportEnabled && VodLogReporter.isHttpUri(requestedUri)) {
                JSONObject payload = new JSONObject();
                try {
                    payload.put("player_log_type", "vodPullStart");
                    java.lang.String uriString = requestedUri.toString();
                    payload.put("url", uriString);
                    payload.put("videoType", uriString.substring(uriString.lastIndexOf(".") + 1));
                    payload.put("cdn_domain", requestedUri.getHost());
                    // Without a native player, only the URL, session and network fields are sent.
                    // Bitrates, size and cache hit are left out as well.
                    if (player2 != null) {
                        payload.put("tcp_connect_cost_long", player2.getTcpConnectCost());
                        payload.put("find_stream_info_cost", player2.getFindStreamInfoCost());
                        payload.put("first_video_packet_cost", player2.getFirstVideoPacketCost());
                        payload.put("first_video_frame_cost", player2.getFirstVideoFrameCost());
                        payload.put("first_video_render_cost", player2.getFirstVideoRenderCost());
                        payload.put("first_audio_packet_cost", player2.getFirstAudioPacketCost());
                        payload.put("first_audio_frame_cost", player2.getFirstAudioFrameCost());
                        payload.put("first_audio_render_cost", player2.getFirstAudioRenderCost());
                        payload.put("total_recv_bytes", player2.getRecvBytes());
                        payload.put("cdn_ip", ProxyPreload.getInstance().getCNDIPAddress(requestedUri.getPath(), 0));
                        payload.put("audio_recv_bytes", player2.getAudioRecvBytes());
                        payload.put("video_recv_bytes", player2.getVideoRecvBytes());
                        payload.put("video_duration", player2.getVideoDuration());
                        payload.put("audio_duration", player2.getAudioDuration());
                        payload.put("video_codec_id", player2.getVideoCodecID());
                        payload.put("video_codec_name", player2.getMediaInfo().mVideoDecoder);
                        payload.put("video_codec_level", player2.getVideoCodecLevel());
                        payload.put("video_codec_profile", player2.getVideoCodecProfile());
                        payload.put("audio_codec_id", player2.getAudioCodecID());
                        payload.put("audio_codec_name", player2.getMediaInfo().mAudioDecoder);
                        // use_proxy is sent as "1" for every http source, even when proxying
                        // returned no URL.
                        payload.put("use_proxy", "1");
                        payload.put("audio_bitrate", stats[0]);
                        payload.put("video_bitrate", stats[1]);
                        payload.put("width", stats[2]);
                        payload.put("height", stats[3]);
                        payload.put("file_size", stats[4]);
                        payload.put("is_cache_hit", stats[7]);
                        payload.put("video_media_codec_cost", player2.getVideoMediaCodecCost());
                        payload.put("video_ffplay_codec_cost", player2.getVideoFFPlayCost());
                    }
                    if (session != null) {
                        payload.put("session_id", session);
                    } else {
                        payload.put("session_id", "");
                    }
                    payload.put("network_type", NetworkUtil.getNetworkType());
                    payload.put("perfStatType", 9);
                    VodLogReporter.appendIpInfo(payload);
                } catch (Exception e) {
                    MDLog.printErrStackTrace("CosmosPlayer", e);
                    payload = null;
                }
                // The report is only queued when the payload was built completely
                if (payload != null) {
                    // The write runs on dispatcher queue 1 rather than on the callback thread.
                    TaskDispatcher.execute(1, new CacheWriteTask(requestedUri, payload));
                }
            }
            this.notifyStateChanged();
        }
        // false is returned for every info code, including the ones handled above.
        return false;
    }

    @Override
    public final void onPrepared(IMediaPlayer player) {
        // The listener runs before state becomes 2, so inside the callback it still reads the
        // previous state.
        if (this.preparedListener != null) {
            this.preparedListener.onPrepared(this);
        }
        this.state = 2;
        this.notifyStateChanged();
        if (this.mediaPlayer != null) {
            // This applies the latest setPlaying wish, which may have arrived before preparation
            // finished.
            if (this.playWhenReady) {
                this.mediaPlayer.start();
            } else {
                this.mediaPlayer.pause();
            }
        }
    }
}
