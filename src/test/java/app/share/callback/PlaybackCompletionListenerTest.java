package app.share.callback;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaValue;

import app.mls.convert.JavaValueConverter;
import app.mls.core.ScriptFunction;

/** A script's callback, handed to Java as a ScriptFunction, hears how playback ended. */
public class PlaybackCompletionListenerTest {
    private final List<String> heard = new ArrayList<>();

    private ScriptFunction callback(Globals globals) {
        LuaFunction fn = new LuaFunction(globals, args -> {
            heard.add(args[0].toBoolean() + ":" + args[1].toJavaString());
            return LuaValue.NONE;
        });
        return JavaValueConverter.of(globals).toJava(fn, ScriptFunction.class);
    }

    @Test
    public void completionAndErrorReachTheScript() {
        Globals globals = new Globals();
        new PlaybackCompletionListener(callback(globals)).onCompletion(null);
        new PlaybackErrorListener(callback(globals)).onError(null, 1, 0);
        assertEquals(List.of("true:", "false:"), heard);
    }
}
