// Stand-in for the maker's ijkplayer fork (momoplayer): one pull-stream timing record.
package tv.danmaku.ijk.media.momoplayer;

public class pullDetect {
    public long timestamp;
    public long firstPacketTime;
}
