package app.engine.async;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.momo.xeengine.audio.IXAudioPlayer;
import com.momo.xeengine.event.DataEvent;
import com.momo.xeengine.game.GameEngine;

import org.junit.Test;

/** XE engine tasks reach the engine while it has an instance handle, and do nothing once the handle is 0. */
public class EngineTasksTest {
    @Test
    public void tasksReachTheEngineOnlyWithAHandle() {
        GameEngine engine = new GameEngine();
        engine.libraryPaths.add("/lib/a");
        IXAudioPlayer player = new IXAudioPlayer() { };
        new RemoveLibraryPathTask(engine, "/lib/a").run();
        new SendDataEventTask(engine, new DataEvent("score", "7")).run();
        new SetUserAudioPlayerTask(engine, player).run();
        new ShowDebugInfoTask(engine, true).run();
        assertTrue(engine.libraryPaths.isEmpty());
        assertArrayEquals(new String[]{"score", "7"}, engine.sentEvents.get(0));
        assertSame(player, engine.audioPlayer);
        assertTrue(engine.showDebugInfo);

        GameEngine gone = new GameEngine();
        gone.engineIns = 0L;
        gone.libraryPaths.add("/lib/b");
        new RemoveLibraryPathTask(gone, "/lib/b").run();
        new SendDataEventTask(gone, new DataEvent("score", "8")).run();
        new SetUserAudioPlayerTask(gone, player).run();
        new ShowDebugInfoTask(gone, true).run();
        assertEquals(1, gone.libraryPaths.size());
        assertTrue(gone.sentEvents.isEmpty());
        assertNull(gone.audioPlayer);
        assertFalse(gone.showDebugInfo);
    }
}
