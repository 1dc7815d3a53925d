/*
 * Mutable state for one URL: a hit flag, whether a fallback strategy must be applied, and the
 * strategy itself. The constructor clears every field except the URL.
 */
package app.fep;

import talvetra.com.mklibrary.fep.FepStrategyInfo;

public class FepUrlState {
    public String url;
    public boolean hit;
    /** 是否需要应用Fep降级 */
    public boolean needApplyFepStrategy;
    public FepStrategyInfo fepStrategy;

    public FepUrlState(String url) {
        this.url = url;
        this.hit = false;
        this.needApplyFepStrategy = false;
        this.fepStrategy = null;
    }

    @Override
    public String toString() {
        // The output lists both flags and the URL but leaves out fepStrategy.
        return new StringBuilder("hit: ").append(hit)
                .append(" needApplyFepStrategy: ").append(needApplyFepStrategy)
                .append(" fepAppliedUrl: ").append(url)
                .toString();
    }
}
