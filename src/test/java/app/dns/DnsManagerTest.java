package app.dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.talvetra.http.dns.ipv6.IPV6ToggleCallback;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowProcess;

import app.common.http.dns.ipv6.Ipv6State;
import httpdns.cache.HostRecord;
import httpdns.cache.RecordStore;
import httpdns.util.ExecutorHolder;
import httpdns.util.PrefsHolder;

/** HTTP-DNS start: the bundled global record seeds the store, the app's store is registered, refresh by age. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DnsManagerTest {
    static final class TestConfig extends DnsConfig {
        public String getAppId() {
            return "dns-test";
        }

        public String getKeyStoreSha1() {
            return "AB:CD";
        }

        public String getUserAgent() {
            return "yo-ua";
        }

        public String getDefaultLocalDNSConfigs() {
            return "{\"ec\":200,\"data\":{\"etag\":\"e1\",\"g_ttl\":60,\"referee_update_interval\":3600000,\"dns\":[{\"domain\":"
                    + "\"httpdns.example\",\"ips\":{\"master\":\"203.0.113.5\",\"slaves\":[\"198.51.100.7\"]}}]}}";
        }
    }

    @Test
    public void initSeedsTheGlobalRecordAndRegistersTheAppStore() {
        // A device process: a pid and the package's process name, which names the preferences.
        ShadowProcess.setPid(4321);
        ShadowApplication.setProcessName("com.normelix.yo");
        RecordStore.records.clear();
        DnsManager.initialized = false;
        DnsManager.init(RuntimeEnvironment.getApplication(), new TestConfig());
        HostRecord global = RecordStore.getRecord("httpdns.example");
        assertEquals(Arrays.asList("203.0.113.5", "198.51.100.7"), global.ips);
        assertEquals("e1", global.etag);
        assertEquals(60, global.ttl);
        assertEquals(3600000L, PrefsHolder.prefs.getLong("referee_update_interval", 0));
        assertEquals("AB:CD", DnsManager.getManager("dns-test").getAppKey());
        assertEquals("yo-ua", DnsManager.getManager("dns-test").getUserAgent());
    }

    @Test
    public void refreshIsQueuedOnlyWhenTheCachedRecordIsOlderThanTheInterval() {
        HostRecord record = new HostRecord();
        record.host = "httpdns.example";
        record.ips = Arrays.asList("203.0.113.9");
        record.queryTime = System.currentTimeMillis() / 1000;
        RecordStore.records.put(record.host, record);
        ExecutorHolder.ensureExecutor();
        long queued = ExecutorHolder.executor.getTaskCount();
        DnsManager.initialized = false;
        DnsManager.prepareDns(RuntimeEnvironment.getApplication(), new TestConfig());
        assertEquals(queued, ExecutorHolder.executor.getTaskCount());
        record.queryTime -= DnsParser.refreshInterval / 1000 + 60;
        DnsManager.initialized = false;
        DnsManager.prepareDns(RuntimeEnvironment.getApplication(), new TestConfig());
        assertEquals(queued + 1, ExecutorHolder.executor.getTaskCount());
    }

    @Test
    public void aRestartWithACachedRecordRefreshesByTheStoredInterval() {
        ShadowProcess.setPid(4321);
        ShadowApplication.setProcessName("com.normelix.yo");
        DnsManager.appContext = RuntimeEnvironment.getApplication();
        DnsManager.appContext.getSharedPreferences("dns_com.normelix.yo", Context.MODE_PRIVATE).edit()
                .putLong("referee_update_interval", 3600000L).commit();
        DnsParser.refreshInterval = 24 * 60 * 60 * 1000L;
        HostRecord record = new HostRecord();
        record.host = "httpdns.example";
        record.ips = Arrays.asList("203.0.113.9");
        record.queryTime = System.currentTimeMillis() / 1000 - 2 * 60 * 60;
        RecordStore.records.put(record.host, record);
        ExecutorHolder.ensureExecutor();
        long queued = ExecutorHolder.executor.getTaskCount();
        DnsManager.initialized = false;
        DnsManager.prepareDns(RuntimeEnvironment.getApplication(), new TestConfig());
        assertEquals(queued + 1, ExecutorHolder.executor.getTaskCount());
    }

    @Test
    public void privateAddressesAreNotPinnedAndOnlyToggleOneEnablesIpv6() {
        HostRecord record = new HostRecord();
        record.host = "lan.example";
        record.ips = Arrays.asList("192.168.1.4");
        RecordStore.saveRecord(record);
        assertEquals(Arrays.asList("lan.example"), RecordStore.getRecord("lan.example").ips);
        new IPV6ToggleCallback().onToggleChanged(1);
        assertTrue(Ipv6State.enabled.get());
        new IPV6ToggleCallback().onToggleChanged(2);
        assertFalse(Ipv6State.enabled.get());
    }
}
