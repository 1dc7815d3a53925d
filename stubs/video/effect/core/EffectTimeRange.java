// Stand-in for the maker's video effect engine (video.effect.core): the time range (ms) in which an effect shows.
package video.effect.core;

public class EffectTimeRange {
    public final long startTime;
    public final long endTime;

    public EffectTimeRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
