package app.hotreload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.context.AppContext;
import app.data.BundleData;
import app.devtools.HotReloadServer;
import app.devtools.config.DebugConfig;
import app.proto.event.EventFactory;
import app.proto.message.ErrorMessage;
import app.proto.message.EventMessage;
import app.proto.message.ExposureMessage;
import app.proto.message.PageMessage;
import app.proto.message.PingMessage;
import app.proto.message.PongMessage;
import app.proto.message.StopMessage;
import app.proto.message.TaskMessage;
import app.proto.message.UploadMessage;
import app.proto.writer.frame.FrameEncoder;

import com.google.protobuf.ByteString;
import com.talvetra.mls.lite.interceptor.HotReloadInterceptor;
import com.talvetra.mls.maker.BundleResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The IDE plugin connects to the client's loopback port, pushes file changes and asks for a reload of the open page. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own, so the hot-reload listeners hold only this test's page.
@Config(application = Application.class, instrumentedPackages = {"app.devtools"})
public class HotReloadClientTest {
    final FrameEncoder encoder = new FrameEncoder();
    final BlockingQueue<BundleResult> reloads = new LinkedBlockingQueue<>();
    final LifecycleOwner page = new LifecycleOwner() {
        final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }
    };

    @Test
    public void idePushesFilesThenTheOpenPageReloadsItsEntry() throws Exception {
        HotReloadServer.Callback callback = new HotReloadServer.Callback(RuntimeEnvironment.getApplication());
        new HotReloadInterceptor(page, r -> { reloads.add(r); return Unit.INSTANCE; }, b -> null);
        HotReloadClient client = new HotReloadClient();
        client.listener = callback;
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            client.port = probe.getLocalPort();
        }
        client.start();

        ByteArrayOutputStream frames = new ByteArrayOutputStream();
        frames.write(frame(page("main.lua", "a=1")));
        frames.write(frame(update("main.lua", "print(1)")));
        frames.write(frame(create("lib/util.lua", "return {}")));
        frames.write(frame(create("old.lua", "x")));
        UploadMessage delete = new UploadMessage();
        delete.event = EventFactory.buildEvent(11);
        delete.path = "old.lua";
        frames.write(frame(delete));
        StopMessage move = new StopMessage();
        move.event = EventFactory.buildEvent(9);
        move.oldPath = "lib/util.lua";
        move.newPath = "lib2/util.lua";
        frames.write(frame(move));
        TaskMessage reload = new TaskMessage();
        reload.event = EventFactory.buildEvent(4);
        reload.serialNum = "7";
        frames.write(frame(reload));
        byte[] bytes = frames.toByteArray();

        try (Socket ide = connect(client.port)) {
            OutputStream out = ide.getOutputStream();
            // Two writes that cut a frame in the middle: the client joins the pieces.
            out.write(bytes, 0, 20);
            out.flush();
            Thread.sleep(100);
            out.write(bytes, 20, bytes.length - 20);
            out.flush();

            BundleResult result = reloads.poll(10, TimeUnit.SECONDS);
            BundleData bundle = result.getBundle();
            File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "LuaHotReload");
            assertEquals(new File(root, "main.lua").getAbsolutePath() + "?a=1&hotReload_SerialNum=7", bundle.url);
            assertEquals("print(1)", new String(Files.readAllBytes(new File(bundle.source.path).toPath()), StandardCharsets.UTF_8));
            assertTrue(new File(root, "lib2/util.lua").exists());
            assertFalse(new File(root, "lib/util.lua").exists());
            assertFalse(new File(root, "old.lua").exists());
        }
    }

    @Test
    public void entryBelowTheSourceRootIsNotReloaded() throws Exception {
        HotReloadClient client = new HotReloadClient();
        client.listener = new HotReloadServer.Callback(RuntimeEnvironment.getApplication());
        new HotReloadInterceptor(page, r -> { reloads.add(r); return Unit.INSTANCE; }, b -> null);
        HotReloadClient.dispatch(client, page("pages/main.lua", "a=1"));
        TaskMessage reload = new TaskMessage();
        reload.serialNum = "1";
        HotReloadClient.dispatch(client, reload);
        assertNull(reloads.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void reloadAskedForWhileOneRunsRunsOnceMoreAfterIt() throws Exception {
        HotReloadClient client = new HotReloadClient();
        client.listener = new HotReloadServer.Callback(RuntimeEnvironment.getApplication());
        CountDownLatch release = new CountDownLatch(1);
        new HotReloadInterceptor(page, r -> {
            reloads.add(r);
            try {
                release.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return Unit.INSTANCE;
        }, b -> null);
        HotReloadClient.dispatch(client, page("main.lua", "a=1"));
        TaskMessage reload = new TaskMessage();
        reload.serialNum = "1";
        HotReloadClient.dispatch(client, reload);
        assertNotNull(reloads.poll(20, TimeUnit.SECONDS));
        HotReloadClient.dispatch(client, reload);
        HotReloadClient.dispatch(client, reload);
        release.countDown();
        assertNotNull(reloads.poll(20, TimeUnit.SECONDS));
        assertNull(reloads.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void ideAddressIsKeptAsTheDebugIp() {
        AppContext.initContext(RuntimeEnvironment.getApplication());
        HotReloadClient client = new HotReloadClient();
        client.listener = new HotReloadServer.Callback(RuntimeEnvironment.getApplication());
        ErrorMessage address = new ErrorMessage();
        address.ip = "10.0.2.2";
        HotReloadClient.dispatch(client, address);
        assertEquals("10.0.2.2", DebugConfig.debugIp);
        assertEquals("10.0.2.2", RuntimeEnvironment.getApplication()
                .getSharedPreferences("devtools", 0).getString("debugIp", null));
    }

    @Test
    public void pingAndPongFramesCarryTheirOwnStartByte() {
        PingMessage ping = new PingMessage();
        ping.value = 5;
        PongMessage pong = new PongMessage();
        pong.value = 5;
        byte[] pingFrame = encoder.encode(ping);
        assertEquals(8, pingFrame.length);
        assertEquals(2, pingFrame[0]);
        assertEquals(3, encoder.encode(pong)[0]);
    }

    @Test
    public void aFrameCutInsideItsHeaderWaitsForTheRest() throws Exception {
        byte[] head = java.util.Arrays.copyOf(frame(page("main.lua", "")), 4);
        assertEquals(4, new app.proto.reader.frame.FrameDecoder().decode(head).length);
    }

    static PageMessage page(String entry, String params) {
        PageMessage page = new PageMessage();
        page.event = EventFactory.buildEvent(2);
        page.entryFile = entry;
        page.reloadParams = params;
        return page;
    }

    static ExposureMessage update(String path, String content) {
        ExposureMessage m = new ExposureMessage();
        m.event = EventFactory.buildEvent(3);
        m.path = path;
        m.content = ByteString.copyFromUtf8(content);
        return m;
    }

    static EventMessage create(String path, String content) throws Exception {
        // The same fields as an update, under type 12.
        EventMessage m = EventMessage.DEFAULT_INSTANCE.getParserForType().parseFrom(update(path, content).toByteArray());
        m.event = EventFactory.buildEvent(12);
        return m;
    }

    byte[] frame(Object message) {
        return encoder.encode(message);
    }

    static Socket connect(int port) throws Exception {
        for (int i = 0; ; i++) {
            try {
                return new Socket(InetAddress.getLoopbackAddress(), port);
            } catch (java.net.ConnectException e) {
                if (i == 400) {
                    throw e;
                }
                Thread.sleep(50);
            }
        }
    }
}
