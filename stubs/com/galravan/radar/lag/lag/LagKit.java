// Stand-in for the maker's Radar APM SDK: the LagKit monitor, named in RadarConfig's kit list; monitors nothing.
package com.galravan.radar.lag.lag;

public final class LagKit {
}
