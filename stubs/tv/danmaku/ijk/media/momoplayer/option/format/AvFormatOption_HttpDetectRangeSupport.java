// Stand-in for the maker's ijkplayer fork (momoplayer): whether the HTTP source probes range support.
package tv.danmaku.ijk.media.momoplayer.option.format;

public enum AvFormatOption_HttpDetectRangeSupport {
    Enable,
    Disable
}
