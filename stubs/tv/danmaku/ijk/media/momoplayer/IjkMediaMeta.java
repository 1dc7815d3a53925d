// Stand-in for the maker's ijkplayer fork (momoplayer): the stream metadata of an opened source
// (nothing is demuxed here, so the streams are absent and the values 0).
package tv.danmaku.ijk.media.momoplayer;

import java.util.HashMap;
import java.util.Map;

public class IjkMediaMeta {
    public final Map<String, Integer> values = new HashMap<>();
    public IjkStreamMeta mVideoStream;
    public IjkStreamMeta mAudioStream;
    public int isCached;

    public int getInt(String key) {
        Integer v = values.get(key);
        return v == null ? 0 : v;
    }

    public static class IjkStreamMeta {
        public long mBitrate;
        public int mWidth;
        public int mHeight;
    }
}
