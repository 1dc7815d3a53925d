// Stand-in for the maker's Radar APM SDK: the ANRKit monitor, named in RadarConfig's kit list; monitors nothing.
package com.galravan.radar.lag.anr;

public final class ANRKit {
}
