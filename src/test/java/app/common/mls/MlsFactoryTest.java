package app.common.mls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.talvetra.mln.bridge.com$$talvetra$$mls$$fun$$ud$$Register;
import com.talvetra.mls.fun.ud.UDFrameAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.Globals;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.common.mls.engine.MlsEnvironment;
import engine.app.script.BundleParser;
import engine.app.script.registry.LuaRegistry;

/** The registers MuaApplication loads reach every Lua state through MlsFactory and MlsEnvironment. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MlsFactoryTest {
    public static class Constants {
        public static final int MODE = 2;
        public static final String NAME = "n";
    }

    @Test
    public void registersLoadedAtStartAreInstalledInEachState() {
        Application app = RuntimeEnvironment.getApplication();
        MlsEnvironment.init(app, true);
        MlsFactory factory = MlsFactory.create(app, false);
        factory.addUD(com$$talvetra$$mls$$fun$$ud$$Register.registerUD());
        factory.addSingleInstance(com$$talvetra$$mls$$fun$$ud$$Register.registerSingleInstance());
        factory.addLT(com$$talvetra$$mls$$fun$$ud$$Register.registerLT());
        factory.addLuaConstants(com$$talvetra$$mls$$fun$$ud$$Register.registerLuaConstants());
        factory.addCovert(com$$talvetra$$mls$$fun$$ud$$Register.registerCovert());
        // The next register's round (init + create again) keeps what the first one added.
        MlsEnvironment.init(app, true);
        factory = MlsFactory.create(app, false);
        factory.addLT(new LuaRegistry.StaticHolder[]{LuaRegistry.newStaticHolder("Util", String.class)});
        factory.addSingleInstance(new BundleParser.SingleInstanceHolder[]{new BundleParser.SingleInstanceHolder("One", Object.class)});
        factory.addLuaConstants(new Class[]{Constants.class});

        Globals globals = new Globals();
        MlsEnvironment.install(globals);

        assertSame(app, MlsEnvironment.context);
        assertSame(UDFrameAnimation.class, globals.userdataClasses.get("FrameAnimation"));
        assertSame(String.class, globals.staticClasses.get("Util"));
        assertSame(Object.class, globals.singleInstanceClasses.get("One"));
        assertEquals(2, globals.get("Constants").toLuaTable().get("MODE").toInt());
        assertEquals("n", globals.get("Constants").toLuaTable().get("NAME").toJavaString());
    }
}
