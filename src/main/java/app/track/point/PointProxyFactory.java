/*
 * Turns a tracking interface into a proxy whose methods produce tracking events. Each call reads
 * the method's ClickPoint, ExposurePoint or TaskPoint annotation into a PointInfo. Handlers for
 * annotated parameters then overwrite or extend that PointInfo, and the result goes to the
 * matching PointHandler. Proxies are kept in a shared LruCache keyed by interface, so repeated
 * create calls reuse one proxy until it is evicted. Annotation count errors and rejected arguments
 * surface as IllegalArgumentException when a proxy method is called, not when create runs.
 */
package app.track.point;

import android.util.LruCache;

import app.track.point.annotation.ActionParam;
import app.track.point.annotation.ClickPoint;
import app.track.point.annotation.ExposurePoint;
import app.track.point.annotation.KvParam;
import app.track.point.annotation.LogIdParam;
import app.track.point.annotation.MapParam;
import app.track.point.annotation.PageParam;
import app.track.point.annotation.RequireIdParam;
import app.track.point.annotation.TaskPoint;
import app.track.point.handler.ActionHandler;
import app.track.point.handler.KvHandler;
import app.track.point.handler.LogIdHandler;
import app.track.point.handler.MapHandler;
import app.track.point.handler.PageHandler;
import app.track.point.handler.ParamHandler;
import app.track.point.handler.RequireIdHandler;
import app.tracking.handler.ClickHandler;
import app.tracking.handler.ExposureHandler;
import app.tracking.handler.PointHandler;
import app.tracking.handler.TaskHandler;
import app.util.MiscUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * @desc 打点接口代理类的工厂
 */


public final class PointProxyFactory {
 //缓存
    public static final LruCache<Class<?>, Object> proxyCache;


    static {
        // Holds at most 10 proxies. When an eleventh interface is created, the least recently used
        // entry is dropped and is rebuilt on its next create.
        proxyCache = new LruCache<>(10);
    }

    /**
     * 获取一个打点接口的类
     *
     * @param iLogInterface 打点接口
     * @param <T> 类型
     * @return 返回一个泛型类型为<T>的类（目标接口对的代理类）
     */
    public static final <T> T create(Class<T> iLogInterface) {

        // A null class fails here, before the interface check. Non-interfaces are refused because
        // Proxy can only implement interfaces.
        Intrinsics.checkNotNullParameter(iLogInterface, "iLogInterface");
        if (!iLogInterface.isInterface()) {
            throw new IllegalArgumentException("必须是接口");
        }
        //有缓存？
        Object cached = proxyCache.get(iLogInterface);
        // On a hit, every caller of one interface shares the same proxy and handler.
        if (cached != null) {
            return (T) cached;
        }

        // The handler keeps no state between calls; each invocation builds its own PointInfo,
        // PointHandler and parameter handler list.
        Object proxyInstance = Proxy.newProxyInstance(iLogInterface.getClassLoader(), new Class[]{iLogInterface}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

                Intrinsics.checkNotNullParameter(proxy, "proxy");
                Intrinsics.checkNotNullParameter(method, "method");

                // equals compares proxy identity; hashCode and toString run on the handler object,
                // not on the proxy, so they never recurse back into invoke.
                if (Intrinsics.areEqual(method.getDeclaringClass(), Object.class)) {
                    if ("equals".equals(method.getName()) && args != null && args.length == 1) {
                        return proxy == args[0];
                    }
                    return args == null ? method.invoke(this) : method.invoke(this, Arrays.copyOf(args, args.length));
                }
                // args is null for a no-argument method. Then getParameterAnnotations is empty, so
                // the loop below never reads the null list.
                List<Object> arguments = args != null ? Arrays.asList(args) : null;
                ClickPoint clickPoint = method.getAnnotation(ClickPoint.class);

                // Counts the three method annotations, and exactly one must be present. For
                // example, ClickPoint plus TaskPoint gives 2 and throws, while none gives 0 and
                // throws.
                int count  = clickPoint != null?1:0;

                ExposurePoint exposurePoint = method.getAnnotation(ExposurePoint.class);
                if (exposurePoint != null) count++;

                TaskPoint taskPoint = method.getAnnotation(TaskPoint.class);
                if ( taskPoint != null) count++;

                if (count >= 2) {
                    throw new IllegalArgumentException("一个方法不能同时注解两个哦");
                }
                if (count == 0) {
                    throw new IllegalArgumentException("没有找到打点注解【ClickPoint or ExposurePoint】");
                }
                //设置参数handle
                PointInfo pointInfo = null;
                String page = null;
                String action = null;
                String requireID = null;
                String logID = null;
                PointHandler handler = null;

                // Only one of these three branches runs, since the count check left a single
                // annotation. Each branch picks the PointInfo type and the handler that will
                // receive it.
                if (clickPoint != null) {
                    pointInfo = new PointInfo();
                    page = clickPoint.page();
                    action = clickPoint.action();
                    requireID = clickPoint.requireId();
                    logID = clickPoint.logId();

                    handler = new ClickHandler();
                }

                if (exposurePoint != null) {
                    pointInfo = new PointInfo();
                    int type = exposurePoint.type();
                    page = exposurePoint.page();
                    action = exposurePoint.action();
                    requireID = exposurePoint.requireId();
                    logID = exposurePoint.logId();


                    // The exposure type, 0 unless set, goes to the handler, not into the
                    // PointInfo.
                    handler = new ExposureHandler(type);
                }

                if (taskPoint != null) {
                    // Task events need the subclass so that type and status travel with the common
                    // fields.
                    pointInfo =  new TaskPointInfo();
                    page = taskPoint.page();
                    action = taskPoint.action();
                    requireID = taskPoint.requireId();
                    logID = taskPoint.logId();

                    ((TaskPointInfo)pointInfo).type = taskPoint.type();
                    ((TaskPointInfo)pointInfo).status = taskPoint.status();

                    handler = new TaskHandler();
                }

                // Annotation values are written first so the parameter handlers that run next can
                // replace them. For example, ClickPoint page "home" with a PageParam argument
                // "detail" yields "detail", while a null argument keeps "home".
                pointInfo.page = page;
                pointInfo.action = action;
                pointInfo.requireId = requireID;
                pointInfo.logId = logID;

                //获取方法的参数注解
                Annotation[][] parameterAnnotations = method.getParameterAnnotations();
                method.getGenericParameterTypes();
                ArrayList paramHandlers = new ArrayList();
                // Walks parameters by position, pairing each parameter's annotations with the
                // argument at the same index.
                for (int index = 0; index < parameterAnnotations.length; index++) {
                    Annotation[] annotations = parameterAnnotations[index];
                    if (annotations != null) {
                        Object argument = arguments.get(index);
                        for (Annotation annotation : annotations) {
                            // Each annotation is matched against the six parameter annotation
                            // types. Annotations of any other type leave kVHandler null and are
                            // skipped.
                            ParamHandler kVHandler = null;
                            if(annotation instanceof KvParam){
                                kVHandler = new KvHandler();
                            }
                            if (annotation instanceof MapParam){
                                kVHandler = new MapHandler();
                            }
                            if (annotation instanceof LogIdParam){
                                kVHandler = new LogIdHandler();
                            }
                            if (annotation instanceof PageParam){
                                kVHandler = new PageHandler();
                            }
                            if (annotation instanceof ActionParam){
                                kVHandler = new ActionHandler();
                            }
                            if (annotation instanceof RequireIdParam){
                                kVHandler = new RequireIdHandler();
                            }
                            if (kVHandler != null) {
                                kVHandler.annotation = annotation;
                                kVHandler.argument = argument;
                                paramHandlers.add(kVHandler);
                            }
                        }
                        // Handlers apply their values in the order they were added, so for a
                        // repeated params key the later parameter wins. The first error message
                        // aborts the call with an IllegalArgumentException carrying that message.
                        Iterator it = paramHandlers.iterator();
                        while (it.hasNext()) {
                            String validate = ((ParamHandler) it.next()).validate(pointInfo);
                            if (validate != null) {
                                throw new IllegalArgumentException(MiscUtils.concatTwo("处理参数错误：",validate));
                            }
                        }
                    }
                }

                if (handler == null) {
                    return null;
                }
                // The handler receives the PointInfo only after every parameter handler has
                // succeeded.
                handler.handle(pointInfo);
                // Proxy methods always return null, so tracking methods must be void or return an
                // object type. With a primitive return type, the proxy throws
                // NullPointerException.
                return null;
            }
        });
        Intrinsics.checkNotNullExpressionValue(proxyInstance, "Proxy.newProxyInstance(\n…         }\n            })");
        // Caches the new proxy so the next create for this interface returns it.
        proxyCache.put(iLogInterface, proxyInstance);
        return (T) proxyInstance;
    }
}
