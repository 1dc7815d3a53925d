package app.fdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.fdt.usecase.FdtMacAddressUseCase;
import app.fdt.usecase.FdtTokenUseCase;
import app.storage.kv.KvFacade;
import app.storage.kv.KvStoreManager;
import backend.BackendStandIn;
import backend.FdtDebugServer;

/** FDT remote debugging: the scanned token gives the debug client's mac, the device joins its socket, announces itself, heartbeats and takes the client's commands. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FdtConnectTest {
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    private static List<String> types(FdtDebugServer server, String mac) {
        List<String> types = new ArrayList<>();
        for (JSONObject message : server.messages.getOrDefault(mac, List.of())) {
            types.add(message.optString("type"));
        }
        return types;
    }

    /** The app opens its key-value store at start, before any debug connection. */
    @Before
    public void openTheAppStore() {
        Application app = RuntimeEnvironment.getApplication();
        KvStoreManager.INSTANCE.init(app, app.getFilesDir().getAbsolutePath() + "/kv_fdt");
    }

    @Test
    public void scannedTokenConnectsHeartbeatsAndTheClientCanRemoveTheDevice() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        System.setProperty("yo.fdt.base", backend.base + "fdt/");
        FdtDebugServer server = FdtDebugServer.begin();
        backend.fdtClients.put("tok-fdt", "mac-fdt");
        List<String> status = new ArrayList<>();
        FDTManager.statusListener = (code, msg) -> status.add(code + msg);
        FDTManager.tokenListenerRef = new FdtMacAddressUseCase(FDTManager.instance.getResourceStore());
        FDTManager.tokenListenerRef.subscribe(new FDTConnectCallback(Arrays.asList("ws", "log")), "tok-fdt");
        await(() -> types(server, "mac-fdt").contains("heartBeat"));

        assertEquals("mac-fdt", FDTManager.macAddress);
        assertTrue(FDTManager.connected && FDTHooks.logEnabled);
        assertEquals("[0服务连接成功]", status.toString());
        assertEquals("deviceAdded", types(server, "mac-fdt").get(0));
        assertTrue(types(server, "mac-fdt").contains("heartBeat"));

        // While connected, an HTML answer gets the devtools script before its </head>.
        WebResourceResponse html = new WebResourceResponse("text/html", "utf-8", new ByteArrayInputStream("<head></head>".getBytes()));
        FDTHooks.resourceInterceptor.interceptResponse(html, (WebResourceRequest) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{WebResourceRequest.class}, (p, m, a) -> null));
        assertTrue(new String(html.getData().readAllBytes()).matches("(?s)<head><script .*name=\"fdt-devtools\".*</script>\n</head>"));

        assertTrue(server.command("mac-fdt", "injectScript", new JSONObject().put("uuid", "page-fdt")));
        await(() -> FDTManager.injectedUuids.contains("page-fdt"));
        assertTrue(FDTManager.injectedUuids.contains("page-fdt"));

        assertTrue(server.command("mac-fdt", "removeDevice", new JSONObject()));
        await(() -> !FDTManager.connected && FdtSocketManager.client == null);
        assertFalse(FDTManager.connected || FDTHooks.logEnabled || FDTManager.injectedUuids.contains("page-fdt"));
        server.stop();
    }

    @Test
    public void theDeviceIsAnnouncedByItsOwnIdNotItsModel() {
        KvFacade.putValue("key_device_id", "dev-fdt");
        assertEquals("dev-fdt", FdtSocketManager.INSTANCE.createDeviceData().getDeviceID());
    }

    @Test
    public void anUnknownTokenReportsTheServersError() throws Exception {
        System.setProperty("yo.fdt.base", BackendStandIn.shared().base + "fdt/");
        List<String> status = new ArrayList<>();
        FDTManager.statusListener = (code, msg) -> status.add(code + msg);
        new FdtMacAddressUseCase(FDTManager.instance.getResourceStore()).subscribe(new FDTConnectCallback(List.of("ws")), "tok-none");
        await(() -> !status.isEmpty());
        assertEquals(1, status.size());
        assertTrue(status.get(0), status.get(0).startsWith("2no FDT client"));
    }

    @Test
    public void theWhitelistTokenOfTheMacIsUploadedWithTheAccount() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        System.setProperty("yo.fdt.base", backend.base + "fdt/");
        backend.fdtClients.put("tok-up", "mac-up");
        FDTManager.macAddress = "mac-up";
        List<String> status = new ArrayList<>();
        FDTManager.errorListener = (code, msg) -> status.add(code + msg);
        FDTManager.tokenCallback = new FdtTokenUseCase(FDTManager.instance.getResourceStore());
        FDTManager.tokenCallback.subscribe(new LoginWhitelistCallback(), "mac-up");
        await(() -> !status.isEmpty());
        assertEquals("[0发送token凭证成功]", status.toString());
        JSONObject data = new JSONObject(backend.fdtUploads.get("mac-up").get("data"));
        assertEquals("tok-up", data.getString("token"));
        assertEquals("mac-up", data.getString("mac_address"));
    }
}
