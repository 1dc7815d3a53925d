// Stand-in for the maker's Radar APM SDK: the PageLaunchTimeKit monitor, named in RadarConfig's kit list; monitors nothing.
package com.galravan.radar.pagespeed;

public final class PageLaunchTimeKit {
}
