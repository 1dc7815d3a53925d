package app.bean.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import app.avatar.dialog.AppInfo;
import app.avatar.dialog.AppInfoImpl;
import app.net.DnsApplication;
import app.net.DnsConfig;
import app.storage.kv.KvConfig;

import com.normelix.yo.router.NetRouterImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Bean lookup as the modules use it: a mapped type gives its bean, made once and kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeanContainerTest {

    @Test
    public void mappedTypesGiveOneLazilyMadeBean() {
        AppInfo info = BeanContainer.getBean(AppInfo.class);
        assertTrue(info instanceof AppInfoImpl);
        assertSame(info, BeanContainer.getBean(AppInfo.class));
        assertTrue(BeanContainer.getBean(DnsConfig.class) instanceof NetRouterImpl);
        assertTrue(BeanContainer.getBean(KvConfig.class) instanceof KvConfig);
    }

    @Test
    public void modulesAreTheRegistryInstancesInOrder() {
        BeanRegistry registry = BeanContainer.instance.getRegistry();
        assertEquals(13, registry.applications.size());
        Application dns = registry.applications.get(11);
        assertTrue(dns instanceof DnsApplication);
        assertSame(dns, registry.instances.get(DnsApplication.class));
    }

    @Test
    public void unmappedTypeFails() {
        try {
            BeanContainer.getBean(Runnable.class);
            fail();
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().contains("java.lang.Runnable"));
        }
    }
}
