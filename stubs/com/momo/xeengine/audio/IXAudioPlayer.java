// Stand-in for the maker's XE engine (com.momo.xeengine.audio): the audio player the engine is given.
package com.momo.xeengine.audio;

public interface IXAudioPlayer {
}
