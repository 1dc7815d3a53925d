// Stand-in for the maker's Radar APM SDK: the MemoryLeakKit monitor, named in RadarConfig's kit list; monitors nothing.
package com.galravan.radar.memory.leak;

public final class MemoryLeakKit {
}
