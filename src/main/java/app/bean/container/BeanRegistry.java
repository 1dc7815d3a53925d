/*
 * Builds every bean table in one constructor pass. It creates the module Application objects and
 * the bean definitions, indexes the definitions by lookup type, then seeds the instance cache with
 * the applications. BeanContainer reads definitionsByTarget to map a requested type to its
 * implementation class. It uses instances as its per-class cache, locking on BeanInstanceLock
 * while it reads and fills it. The tables are plain HashMaps and ArrayLists, filled here before
 * the registry is handed out.
 */
package app.bean.container;

import android.app.Application;
import android.util.SparseArray;

import com.galravan.photonim.imbase.IMRouter;
import com.normelix.yo.router.NetRouterImpl;

import app.base.BaseApplication;
import app.bridge.api.BridgeCallback;
import app.bridge.app.BridgeApplication;
import app.bridge.app.ConfigProvider;
import app.analytics.AnalyticsApplication;
import app.analytics.DebugConfig;
import app.avatar.dialog.AppInfo;
import app.avatar.dialog.AppInfoImpl;
import app.avatar.dialog.AppKeyProvider;
import app.avatar.dialog.DisabledCapability;
import app.avatar.dialog.DisabledFeature;
import app.avatar.dialog.EmojiProvider;
import app.avatar.dialog.EmptyAdapter;
import app.avatar.dialog.EmptyEmojiListener;
import app.avatar.dialog.HttpClientProvider;
import app.avatar.dialog.IMRouterImpl;
import app.avatar.dialog.LoginStateProvider;
import app.avatar.dialog.NetworkEventListener;
import app.avatar.dialog.UserInfoProvider;
import app.avatar.dialog.UserInfoProviderImpl;
import app.avatar.dialog.UserSessionProvider;
import app.events.CosmosApplication;
import app.events.RecordListener;
import app.im.ImApplication;
import app.launch.AppLaunchApplication;
import app.launch.MkSetterConfig;
import app.login.launch.SupervisionListener;
import app.media2.MediaApplication;
import app.net.DnsApplication;
import app.net.DnsConfig;
import app.radar.BetaConfig;
import app.radar.RadarApplication;
import app.router.setup.RouterConfigInitializer;
import app.security.SecurityApplication;
import app.security.SwitchConfig;
import app.security.span.SpanMarker;
import app.security.span.SpanProvider;
import app.stats.StatsApplication;
import app.stats.StatsConfigImpl;
import app.stats2.StatsConfig;
import app.supervision.SupervisionCallback;
import app.storage.kv.KvConfig;
import app.svga.SvgaApplication;
import app.svga.adapter.SvgaRouter;
import navigation.config.RouterConfig;
import app.voice.bridge.AudioApp;
import app.webview.bridge.YoWebBridgeConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BeanRegistry {

    /**
     * Module Application objects, created eagerly in the order listed below. Each one is also put
     * in instances, keyed by its own class.
     */
    public final List<Application> applications = new ArrayList();
    /**
     * Every definition in insertion order. For a MappedBeanDefinition, the first constructor
     * argument is the type it is looked up by, and the third is the class that gets instantiated.
     */
    public final List<BeanDefinition> definitions = new ArrayList();
    public final Map<Class, MappedBeanDefinition> definitionsByTarget;
    public final Map<String, NullBeanDefinition> namedDefinitions;
    /**
     * Cache of created objects keyed by implementation class. BeanContainer.getBean fills it
     * lazily under the BeanInstanceLock monitor.
     */
    public final Map<Class, Object> instances;

    public BeanRegistry() {
        SparseArray applicationInstancesBySlot = new SparseArray();
        this.definitionsByTarget = new HashMap();
        this.namedDefinitions = new HashMap();
        Map appEventHandlersBySlot = new HashMap();
        this.instances = new HashMap();
        // Each Application constructor runs when the registry itself is built, in this order.
        this.applications.add(new CosmosApplication());
        this.applications.add(new RadarApplication());
        this.applications.add(new AnalyticsApplication());
        this.applications.add(new BaseApplication());
        this.applications.add(new SecurityApplication());
        this.applications.add(new MediaApplication());
        this.applications.add(new StatsApplication());
        this.applications.add(new SvgaApplication());
        this.applications.add(new AudioApp());
        this.applications.add(new AppLaunchApplication());
        this.applications.add(new BridgeApplication());
        this.applications.add(new DnsApplication());
        this.applications.add(new ImApplication());
        // The two Void definitions are neither mapped nor null definitions, so the indexing loop
        // below puts them in no map.
        this.definitions.add(FirstVoidDefinition.INSTANCE);
        this.definitions.add(SecondVoidDefinition.INSTANCE);
        // Priorities run from 2 to 19 in list order, but BeanDefinition does not keep them, so
        // lookup depends only on the target class key.
        this.definitions.add(new MappedBeanDefinition(IMRouter.class, 2, IMRouterImpl.class));
        this.definitions.add(new MappedBeanDefinition(DnsConfig.class, 3, NetRouterImpl.class));
        this.definitions.add(new MappedBeanDefinition(AppInfo.class, 4, AppInfoImpl.class));
        this.definitions.add(new MappedBeanDefinition(UserInfoProvider.class, 5, UserInfoProviderImpl.class));
        this.definitions.add(new MappedBeanDefinition(RouterConfig.class, 6, RouterConfigInitializer.class));
        this.definitions.add(new MappedBeanDefinition(KvConfig.class, 7, UserSessionProvider.class));
        this.definitions.add(new MappedBeanDefinition(MkSetterConfig.class, 8, YoWebBridgeConfig.class));
        this.definitions.add(new MappedBeanDefinition(SupervisionCallback.class, 9, SupervisionListener.class));
        this.definitions.add(new MappedBeanDefinition(SvgaRouter.class, 10, HttpClientProvider.class));
        this.definitions.add(new MappedBeanDefinition(BetaConfig.class, 11, DisabledCapability.class));
        this.definitions.add(new MappedBeanDefinition(SwitchConfig.class, 12, LoginStateProvider.class));
        this.definitions.add(new MappedBeanDefinition(SpanProvider.class, 13, EmojiProvider.class));
        this.definitions.add(new MappedBeanDefinition(SpanMarker.class, 14, EmptyEmojiListener.class));
        this.definitions.add(new MappedBeanDefinition(DebugConfig.class, 15, DisabledFeature.class));
        this.definitions.add(new MappedBeanDefinition(StatsConfigImpl.class, 16, StatsConfig.class));
        this.definitions.add(new MappedBeanDefinition(ConfigProvider.class, 17, AppKeyProvider.class));
        this.definitions.add(new MappedBeanDefinition(BridgeCallback.class, 18, EmptyAdapter.class));
        this.definitions.add(new MappedBeanDefinition(RecordListener.class, 19, NetworkEventListener.class));
        Iterator defIterator = this.definitions.iterator();

        // Indexes mapped definitions by target class, so IMRouter.class maps to the definition
        // whose beanClass is IMRouterImpl. A later definition with the same target would replace
        // an earlier one in the HashMap.
        while(defIterator.hasNext()) {
            BeanDefinition def = (BeanDefinition)defIterator.next();
            if (def instanceof MappedBeanDefinition) {
                MappedBeanDefinition mDef = (MappedBeanDefinition)def;
                this.definitionsByTarget.put(mDef.targetClass, mDef);
            } else if (def instanceof NullBeanDefinition) {
                NullBeanDefinition nDef = (NullBeanDefinition)def;
                this.namedDefinitions.put(null, nDef);
            }
        }

        Iterator appIterator = this.applications.iterator();
        // Seeding instances with the Application objects has a consequence: a definition whose
        // implementation class is one of these Application types returns this existing object
        // instead of a new one.
        while(appIterator.hasNext()) {
            Application app = (Application)appIterator.next();
            this.instances.put(app.getClass(), app);
        }
    }
}
