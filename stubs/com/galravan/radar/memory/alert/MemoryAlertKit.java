// Stand-in for the maker's Radar APM SDK: the MemoryAlertKit monitor, named in RadarConfig's kit list; monitors nothing.
package com.galravan.radar.memory.alert;

public final class MemoryAlertKit {
}
