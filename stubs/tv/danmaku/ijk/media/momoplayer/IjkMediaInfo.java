// Stand-in for the maker's ijkplayer fork (momoplayer): decoder names and metadata of the open source.
package tv.danmaku.ijk.media.momoplayer;

public class IjkMediaInfo {
    public String mVideoDecoder = "";
    public String mAudioDecoder = "";
    public IjkMediaMeta mMeta = new IjkMediaMeta();
}
