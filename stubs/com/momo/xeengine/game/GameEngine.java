// Stand-in for the maker's XE game engine (com.momo.xeengine.game): no native code; keeps the engine-instance state
// (library paths, audio player, debug flag, sent events).
package com.momo.xeengine.game;

import com.momo.xeengine.audio.IXAudioPlayer;

import java.util.ArrayList;
import java.util.List;

public class GameEngine {
    public long engineIns = 1L;
    public final List<String> libraryPaths = new ArrayList<>();
    public final List<String[]> sentEvents = new ArrayList<>();
    public IXAudioPlayer audioPlayer;
    public boolean showDebugInfo;

    public void nativeAddLibraryPath(long engine, String path) {
        if (!libraryPaths.contains(path)) {
            libraryPaths.add(path);
        }
    }

    public void nativeRemoveLibraryPath(long engine, String path) {
        libraryPaths.remove(path);
    }

    public void nativeSetUserAudioPlayer(long engine, IXAudioPlayer player) {
        this.audioPlayer = player;
    }

    public void nativeShowDebugInfo(long engine, boolean show) {
        this.showDebugInfo = show;
    }

    public void nativeSendDataEvent(long engine, String name, String content) {
        sentEvents.add(new String[]{name, content});
    }
}
