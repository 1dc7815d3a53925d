/*
 * Routes location requests to Google, Baidu or Amap providers, shares one in-flight request among
 * concurrent callers and caches the last good fix. startRequest and requestWithTimeout enter
 * startRequestInternal, which answers from the cache when it is fresh enough. Otherwise it queues
 * the callback in pendingCallbacks and, if that callback is first, calls requestLocation. That
 * sends the request to one provider, or to every provider through requestAllLocaters with a forced
 * timeout. Results come back through dispatchResult, which caches successes and answers every
 * queued callback, while provider weights move with speed and failure to choose the preferred
 * provider. The static config must be set before any call.
 */
package app.location.client;

import android.content.pm.PackageManager;
import android.location.Location;

import androidx.core.content.ContextCompat;

import app.base.DataLinkUtils;
import app.executor.TaskExecutor;
import app.log.Logger;
import e.a.d.b.error.LocationException;
import e.a.d.b.error.NetworkUnavailableException;
import e.a.d.b.location.LocationRecord;
import e.a.d.b.location.amap.AmapLocationProvider;
import app.location.baidu.BaiduLocationClient;
import app.location.google.GoogleLocationClient;
import app.ixlato.util.LuaUtils;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 此类为定位客户端的包装调用，使用者无需关心具体的定位服务，用该类定位即可
 */
public class LocationClient {


    /**
     * Successes slower than this (2000 ms) lower the provider's weight instead of raising it.
     */
    public static final Long slowThreshold = 2 * 1000l;

    /**
     * Callers waiting on the single in-flight request; empty means none is running. The first
     * caller starts a request, later ones only queue, and dispatchResult or cancelAll drains the
     * queue.
     */
    public static LinkedBlockingDeque<LocationCallback> pendingCallbacks = new LinkedBlockingDeque<>();

    /**
     * Must be assigned before any method here runs; every request path reads defaultRequest,
     * context or the timeouts from it.
     */
    public static LocationConfig config;

    //所有的Locater存储在Map中
    public static Map<LocaterType, Locater> locatersByType = new ConcurrentHashMap<LocaterType, Locater>();//一个服务一个Locater


    /**
     * Puts the higher weight first; two different types never compare as 0 even at equal weight,
     * so a TreeSet built with it keeps every type. A null argument throws.
     */
    public static Comparator<LocaterType> weightComparator = new Comparator<LocaterType>() {

        @Override
        public int compare(LocaterType first, LocaterType second) {
            if (first == null || second == null) throw new NullPointerException();
            return first.equals(second) ? 0 : (first.weight > second.weight ? -1 : 1);
        }
    };//权重比较

    /**
     * Synchronized on the class like startRequest, with a fresh random key per call and the
     * default request.
     */
    public static synchronized void requestWithTimeout(int cacheMode, long timeoutMs, LocationCallback callback) {
        Object originalKey = UUID.randomUUID().toString();
        startRequestInternal(originalKey, cacheMode, timeoutMs, config.defaultRequest, callback);
    }

    /**
     * 记录定位结果
     */
    public static void logLocationResult(Location location, int type, int resultCode, boolean isAvailableLocation) {
        // The event logger is cast to DefaultLocationEventLogger; any exception here, a failed
        // cast included, is logged and not rethrown.
        try {
            boolean fromMock = location != null && location.isFromMockProvider();
            ((DefaultLocationEventLogger) config.eventLogger).logLocationResult(type, resultCode, isAvailableLocation, fromMock);
        } catch (Exception e) {
            Logger.getInstance().logError(e);
        }
    }

    /**
     * 通过LocationRequest定制化请求定位
     *
     * @param originalKey     定位来源的key
     * @param cacheMode       定位缓存模式，100：一分钟内的缓存可用，101：十分钟内的缓存可用
     * @param timeoutMs       定位超时时间，单位：毫秒
     * @param locationRequest 定位请求
     * @param callback        定位结果的回调
     */
    public static void startRequestInternal(Object originalKey, int cacheMode, long timeoutMs, LocationRequest locationRequest, LocationCallback callback) {
        // Stays FAILED unless an exception below maps it to a more specific code; the
        // permission-denied answer also uses it.
        ResultCode resultCode = ResultCode.RESULT_CODE_FAILED;
        // Holding the class lock makes the cache check and the queue-or-start decision one step,
        // so two callers here can't both see an empty queue and both start a request.
        synchronized (LocationClient.class) {
            // The cache record holds the last successful result (source) and the time it was
            // stored (timestamp).
            LocationRecord locationRecord = (LocationRecord) config.locaterMarker;
            LocationCache.CachedLocation cachedLocation = null;
            if (locationRecord.source != null) {
                // Modes other than 100 and 101 skip the cache. Math.abs lets a timestamp ahead of
                // the clock count too. Example: a fix stored 90 s ago is served with 101 (600000
                // ms) but not with 100 (60000 ms).
                switch (cacheMode) {
                    case 101://十分钟内的缓存
                        if (Math.abs(System.currentTimeMillis() - locationRecord.timestamp) <= 600000L) {
                            cachedLocation = locationRecord.source;
                        }
                        break;
                    case 100://一分钟内的缓存
                        if (Math.abs(System.currentTimeMillis() - locationRecord.timestamp) <= 60000L) {
                            cachedLocation = locationRecord.source;
                        }
                        break;
                    default:
                        break;
                }
            }
            // A cached entry is served only when its location passes LuaUtils.isValidLocation; a
            // cached answer skips the queue and leaves weights unchanged.
            if (cachedLocation != null && cachedLocation.location != null && LuaUtils.isValidLocation(cachedLocation.location)) {

                callback.onLocation(cachedLocation.location, cachedLocation.available, cachedLocation.resultCode, cachedLocation.locaterType);
                return;
            }
            // Only fine location permission is checked; without it the caller gets FAILED at once
            // and nothing is queued.
            boolean hasPermission = ContextCompat.checkSelfPermission(config.context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;

            if (hasPermission) {
                Logger.getInstance().logInfo("Default IChainRecorder startRequestLocation");

                // An empty queue means no request is in flight, so this caller becomes the first
                // entry and starts one. Otherwise the callback just waits for that request's
                // dispatchResult.
                if (pendingCallbacks.size() <= 0) {
                    pendingCallbacks.offer(callback);

                    // Held in an AtomicLong so the anonymous callback can read it; durations are
                    // measured from here.
                    final AtomicLong startTime = new AtomicLong(System.currentTimeMillis());
                    LocationCallback locationCallback = new LocationCallback() {
                        @Override
                        public void onLocation(Location location, boolean isAvailableLocation, ResultCode resultCode, LocaterType locaterType) {
                            Logger.getInstance().logInfo("[Locationclient]getLocationInQueue callback " + " by " + locaterType + " : resultCode=" + resultCode
                                    + ", duration " + (System.currentTimeMillis() - startTime.get()));
                            // An invalid location is downgraded to FAILED before dispatch, so
                            // queued callers and the weight logic below treat it as a failure.
                            if (!LuaUtils.isValidLocation(location)) {
                                resultCode = ResultCode.RESULT_CODE_FAILED;
                            }
                            // Every queued callback, this caller's included, is answered before
                            // any weight changes.
                            dispatchResult(location, isAvailableLocation, resultCode, locaterType);
                            // Weights live on each LocaterType constant and are shared by all
                            // requests. Example with all weights at 10: a GOOGLE success in 1.5 s
                            // makes GOOGLE 11 and preferred; one in 3 s makes it 9, and if GOOGLE
                            // was preferred the highest-weight type other than ALL takes over.
                            if (resultCode == ResultCode.RESULT_CODE_OK && location != null) {
                                if (System.currentTimeMillis() - startTime.get() > slowThreshold) {
                                    if (locaterType != null) {
                                        locaterType.weight--;//权重下调
                                        Logger.getInstance().logInfo("getLocation time too long by " + locaterType + ", decrease weight to " + locaterType.weight);
                                        // The preference is re-picked only when the slow provider
                                        // is the current one.
                                        if (config.defaultRequest.locaterType == locaterType) {
                                            LocaterType[] locaterTypes = LocaterType.values();
                                            // Sorting puts the highest weight first, so the first
                                            // entry that is not ALL is the best provider.
                                            Arrays.sort(locaterTypes, weightComparator);
                                            LocaterType maxWeightType = null;
                                            for (LocaterType status : locaterTypes) {//ALL不用管
                                                if (status != LocaterType.ALL) {
                                                    maxWeightType = status;
                                                    break;
                                                }
                                            }
                                            setPreferredLocater(maxWeightType);
                                            Logger.getInstance().logInfo("[Locationclient]get Location time too long, reset LocaterType to maxWeightType " + maxWeightType);
                                        }
                                    }
                                } else {
                                    if (locaterType != null) {
                                        locaterType.weight++;
                                        Logger.getInstance().logInfo("[Locationclient]getLocation SUCCESS by " + locaterType + " ,increase weight to " + locaterType.weight);
                                        setPreferredLocater(locaterType);
                                        Logger.getInstance().logInfo("[Locationclient]get Location Success, reset LocaterType to " + locaterType);
                                    }
                                }
                            } else {
                                // Any non-OK result or null location costs the provider 2 weight
                                // and switches the preference to ALL; a null type is ignored.
                                penalizeLocater(locaterType);
                            }
                        }
                    };
                    try {
                        // A null request falls back to the shared default, which the catch block
                        // then also reads for its type.
                        if (locationRequest == null) {
                            locationRequest = config.defaultRequest;
                        }
                        requestLocation(originalKey, locationRequest, locationCallback);
                    } catch (Exception e) {
                        // Network loss and LocationException get their own codes with no weight
                        // penalty; any other exception penalizes the requested type. Every case
                        // ends in dispatchResult, so all queued callers hear the failure.
                        if (e instanceof NetworkUnavailableException) {
                            resultCode = ResultCode.RESULT_CODE_NET_DISCONNECTED;
                        } else if (e instanceof LocationException) {
                            resultCode = ResultCode.RESULT_CODE_MONI_LOCATIONSET;
                        } else {
                            penalizeLocater(locationRequest.locaterType);
                        }
                        dispatchResult(null, false, resultCode, locationRequest.locaterType);
                    }
                } else {
                    pendingCallbacks.offer(callback);
                }
            } else {
                // Answered directly rather than through the queue, so other waiting callers are
                // unaffected.
                callback.onLocation(null, false, resultCode, locationRequest.locaterType);
            }
        }
    }

    /**
     * Lowers the weight by 2 and points the default request at ALL, so the next request asks every
     * provider. Example: BAIDU at 10 drops to 8.
     */
    public static void penalizeLocater(LocaterType locaterType) {
        if (locaterType != null) {
            locaterType.weight -= 2;//惩罚
            Logger.getInstance().logInfo("getLocation FAILED by " + locaterType + " ,decrease weight to " + locaterType.weight);
            setPreferredLocater(LocaterType.ALL);
            Logger.getInstance().logInfo("[Locationclient]get Location Failed, reset LocaterType to ALL");
        }
    }


    /**
     * 取消最近所有的定位请求
     */
    public static synchronized void cancelAll() {
        Locater locater;
        // Stops every locater created so far, then answers each queued caller with CANCEL and the
        // default request's type, and empties the queue.
        for (Map.Entry<LocaterType, Locater> locaterEntry : locatersByType.entrySet()) {
            if (locaterEntry != null) {
                locater = locaterEntry.getValue();
                if (locater != null) {
                    locater.stop();
                }
            }
        }

        if (pendingCallbacks != null) {
            LocationCallback callback;
            for (Iterator it = pendingCallbacks.iterator(); it.hasNext(); ) {
                callback = (LocationCallback) it.next();
                callback.onLocation(null, false, ResultCode.RESULT_CODE_CANCEL, config.defaultRequest.locaterType);
            }
            pendingCallbacks.clear();
        }
    }

    /**
     * 分发定位结果
     * <pre>
     *     把同一个定位结果统一返回给队列中排队等待的所有回调，成功的结果会先缓存起来
     * </pre>
     */
    public static void dispatchResult(Location location, boolean isAvailableLocation, ResultCode resultCode, LocaterType locaterType) {
        // Only OK results refresh the cache record and its timestamp, which startRequestInternal
        // reads for cacheModes 100 and 101. Caching happens before the mock check below.
        if (ResultCode.RESULT_CODE_OK == resultCode) {
            Logger.getInstance().logInfo("Default IChainRecorder endRequestLocation");
            LocationCache.CachedLocation cachedLocation = new LocationCache.CachedLocation();
            cachedLocation.location = location;
            cachedLocation.available = isAvailableLocation;
            cachedLocation.resultCode = resultCode;
            cachedLocation.locaterType = locaterType;
            LocationRecord locationRecord = (LocationRecord) config.locaterMarker;
            locationRecord.timestamp = System.currentTimeMillis();
            locationRecord.source = cachedLocation;
        }
        LocationCallback callback;
        // Drains the queue with poll, so each waiting caller receives this result once.
        while (pendingCallbacks.size() > 0) {
            callback = pendingCallbacks.poll();
            if (callback != null) {
                if (location != null) {
                    if (ResultCode.RESULT_CODE_OK == resultCode) {
                        boolean isMockLocation = false;
                        try {
                            isMockLocation = location.isFromMockProvider();
                        } catch (Throwable e) {
                            Logger.getInstance().logError(e);
                        }
                        // A mock fix from an OK result is zeroed and reported as MONI_LOCATIONSET
                        // and not available. This is the same Location instance that was just
                        // cached, so the cached copy is zeroed as well; a failing mock check
                        // counts as not mock.
                        if (isMockLocation) {
                            location.setLatitude(0);
                            location.setLongitude(0);
                            callback.onLocation(location, false, ResultCode.RESULT_CODE_MONI_LOCATIONSET, locaterType);//模拟的定位点不可用
                            continue;
                        }
                    }
                }
                callback.onLocation(location, isAvailableLocation, resultCode, locaterType);
            }
        }
    }

    /**
     * 通过LocationRequest定制化请求定位
     *
     * @param originalKey     定位来源的key
     * @param locationRequest 定位请求
     * @param callback        定位成功或者失败的回调
     * @throws Exception 各种异常
     */
    public static synchronized void requestLocation(Object originalKey, LocationRequest locationRequest, final LocationCallback callback) throws Exception {

        //无网络时，不允许请求定位
        if (!DataLinkUtils.isNetworkAvailable()) {
            // Checked first, so a missing network throws before any provider is created;
            // startRequestInternal maps this exception to NET_DISCONNECTED.
            throw new NetworkUnavailableException("当前网络不可用，请检查");
        }
        LocationRequest temp = locationRequest;
        // Falls back to config.defaultRequest, whose locaterType setPreferredLocater keeps
        // changing.
        if (temp == null) {
            temp = config.defaultRequest;
        }


        final LocaterType currentLocaterType = temp.locaterType;
        LocationSource locationSource = temp.source;

        // openGps is logged as true for the GPS and BOTH sources.
        Logger.getInstance().logInfo("Default ILocationEventLogger logRequestLocation  type=" + currentLocaterType.code + " openGps=" + (locationSource != LocationSource.NETWORK));
        Logger.getInstance().logInfo("[LocationClient]current locater_type: " + currentLocaterType);

        // Used only on the single-provider path: it logs the outcome with the availability flag as
        // type 1 or 0, and passes the location on only when it is valid, else null.
        LocationCallback realCallback = new LocationCallback() {

            @Override
            public void onLocation(Location location, boolean isAvailableLocation, ResultCode resultCode, LocaterType locaterType) {
                //判断定位几无问题，outLog&callback
                boolean checkLocation = LuaUtils.isValidLocation(location);
                logLocationResult(location, isAvailableLocation ? 1 : 0, resultCode.code, checkLocation);
                if (checkLocation) {
                    callback.onLocation(location, isAvailableLocation, resultCode, locaterType);
                } else {
                    callback.onLocation(null, isAvailableLocation, resultCode, locaterType);
                }
            }
        };

        // ALL goes to requestAllLocaters with the caller's callback unwrapped; any other type uses
        // one cached locater.
        if (LocaterType.ALL == currentLocaterType) {
            requestAllLocaters(originalKey, temp, callback);
        } else {
            getLocater(currentLocaterType).requestLocation(originalKey, temp, realCallback);
        }
    }


    /**
     * 只获取高德,baidu,google
     */
    public static void requestAllLocaters(Object originalKey, LocationRequest locationRequest, final LocationCallback mCallback) throws Exception {

        Logger.getInstance().logInfo("[LocationClient]AllType locating....");
        // isSuccess and mLock are shared by every provider callback and the timeout task, so only
        // one outcome reaches mCallback.
        final AtomicBoolean isSuccess = new AtomicBoolean(false);
        final Object mLock = new Object();
        // Iterates highest weight first; since different types never compare equal, providers with
        // equal weight are all kept.
        Set<LocaterType> locaterTypes = new TreeSet<>(weightComparator);//添加进TreeSet时自动排序

        for (LocaterType locaterType : LocaterType.values()) {
            if (locaterType != LocaterType.ALL) {
                locaterTypes.add(locaterType);
            }
        }
        for (final LocaterType locaterType : locaterTypes) {
            Locater locater = getLocater(locaterType);
            if (locationRequest == null) {
                locationRequest = config.defaultRequest;
            }
            // Every provider gets the same key and request; invalid locations are ignored, leaving
            // the other providers or the timeout to answer.
            locater.requestLocation(originalKey, locationRequest, new LocationCallback() {

                @Override
                public void onLocation(Location location, boolean isAvailableLocation, ResultCode resultCode, LocaterType locaterType) {
                    boolean checkLocation = LuaUtils.isValidLocation(location);
                    if (checkLocation) {
                        // The first valid fix wins and is reported as OK whatever code the
                        // provider gave. mCallback runs before cancelAll, so queued callers get
                        // the fix rather than CANCEL, and notify ends the timeout task's wait
                        // early.
                        synchronized (mLock) {
                            if (isSuccess.get()) {
                                return;
                            }
                            Logger.getInstance().logInfo("[LocationClient]callback in " + locaterType);
                            mCallback.onLocation(location, isAvailableLocation, ResultCode.RESULT_CODE_OK, locaterType);
                            logLocationResult(location, isAvailableLocation ? 1 : 0, resultCode.code, checkLocation);
                            isSuccess.set(true);
                            cancelAll();
                            mLock.notify();
                        }
                    }
                }
            });
        }
        // The request's type, ALL on this path, is what timeout failures report.
        final LocaterType maxWeightTpype = locationRequest.locaterType;

//强制超时
        TaskExecutor.execute(2, new Runnable() {

            @Override
            public void run() {
                ResultCode resultCode = ResultCode.RESULT_CODE_FAILED;
                synchronized (mLock) {
                    if (isSuccess.get()) {
                        return;
                    }
                    try {
                        // Waits up to locationTimeoutMs (default 60 s) when GPS is on, else
                        // fallbackTimeoutMs (default 15 s); a success's notify ends the wait
                        // sooner.
                        mLock.wait(LuaUtils.isGpsEnabled() ? config.locationTimeoutMs : config.fallbackTimeoutMs);
                        if (!isSuccess.get()) {//已经成功的定位结果，也就是isSuccess=true后，不再尝试回调
                            mCallback.onLocation(null, false, resultCode, maxWeightTpype);
                            logLocationResult(null, 0, resultCode.code, false);
                        }
                    } catch (Exception e) {
                        Logger.getInstance().logError(e);
                        mCallback.onLocation(null, false, resultCode, maxWeightTpype);
                        logLocationResult(null, 0, resultCode.code, false);
                    } finally {
                        // Runs on timeout and error, so no locater keeps running afterwards. A
                        // success has already stopped them.
                        if (!isSuccess.getAndSet(true)) {
                            cancelAll();
                        }
                    }
                }
            }
        });
    }


    /**
     * Creates each provider client once, on first use, and keeps it in locatersByType. Only
     * GOOGLE, BAIDU and AMAP are built here; callers route ALL to requestAllLocaters.
     */
    public static Locater getLocater(LocaterType locaterType) {
        Locater locater = locatersByType.get(locaterType);
        if (locater == null) {
            if (LocaterType.GOOGLE == locaterType) {
                locater = new GoogleLocationClient(config.context);
            } else if (LocaterType.BAIDU == locaterType) {
                locater = new BaiduLocationClient(config.context);
            } else if (LocaterType.AMAP == locaterType) {
                locater = new AmapLocationProvider(config.context);
            }
            locatersByType.put(locaterType, locater);
        }
        return locater;
    }

    /**
     * 启动本次请求，即作为定位服务的入口
     *
     * @param cacheMode 使用缓存定位结果的模式
     * @param callback  定位结果的回调
     */
    public static void startRequest(int cacheMode, LocationCallback callback) {
        // Same cache and queue rules as requestWithTimeout, with a timeout of 0.
        synchronized (LocationClient.class) {
            Object originalKey = UUID.randomUUID().toString();//每次调用本接口都是新的定位请求，需要新的key表示
            startRequestInternal(originalKey, cacheMode, 0, config.defaultRequest, callback);
        }
    }


    /**
     * 设置首选定位服务，以后每次发起定位则使用首选的服务
     *
     * @param locaterType 要首选的定位服务
     */
    public static void setPreferredLocater(LocaterType locaterType) {
        // Changes the shared default request, so later requests, null-request fallbacks and
        // cancelAll's CANCEL type all follow this choice.
        config.defaultRequest.locaterType = locaterType;
    }


}
