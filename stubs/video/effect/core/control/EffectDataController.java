// Stand-in for the maker's video effect engine (video.effect.core.control): the time control of an effect filter;
// keeps the ranges in which the effect shows and whether it covers the whole video.
package video.effect.core.control;

import java.util.ArrayList;
import java.util.List;

import video.effect.core.EffectTimeRange;

public class EffectDataController {
    public final List<EffectTimeRange> timeInfos = new ArrayList<>();
    public boolean globalEffect;

    public void addEffectTimeInfo(EffectTimeRange range) {
        timeInfos.add(range);
    }

    public void clearEffectTimeInfos() {
        timeInfos.clear();
    }

    public void setGlobalEffect(boolean global) {
        this.globalEffect = global;
    }
}
