/*
 * Defines the shared base for analytics events. The constructor snapshots session, device,
 * coordinate, locale and network values from Statistics. Builder-style setters then fill the page
 * path, element path and extras, and send hands a valid event to an asynchronous submit job.
 * toProto turns the collected fields into an EventMessage builder with only the header set, and
 * subclasses call it first and then attach their own body. ScopeNode and NamedScope build the
 * dotted paths that those setters store.
 */
package app.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.stats.Statistics;
import app.statistics.store.EventDataStore;
import app.statistics.store.SubmitAsyncJob;
import app.event.proto.EventHeader;
import app.event.proto.EventMessage;
import app.event.proto.NetworkType;

import app.util.CoroutineUtils;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

/**
 * Each concrete subclass passes itself as T, as in ClickEvent extends BaseEvent<ClickEvent>, so
 * the unchecked (T) this casts in the setters return the subclass and calls can be chained.
 */
public abstract class BaseEvent<T extends BaseEvent<T>> {
    public final long timestamp;

    @NonNull
    public final String eventId;

    @NonNull
    public final String eventType;

    /**
     * Every value is read once here, so an event carries the state Statistics had when it was
     * created, not when it is sent.
     */
    public BaseEvent(@NonNull String eventType) {
        this.eventType = eventType;

        this.appId = Statistics.sessionId;
        this.deviceId = Statistics.userIdProvider.invoke();
        // countProvider returns an untyped value that must be a Number. Its int value later
        // selects the NetworkType constant in toProto.
        this.networkType = ((Number) Statistics.countProvider.invoke()).intValue();
        {
            Pair<Double, Double> coordinate = Statistics.coordinatesProvider.invoke();
            Double lat = coordinate != null ? coordinate.getFirst() : null;
            // Latitude is rounded to two decimals with Locale.ROOT so the separator is always a
            // dot, e.g. 31.2345 becomes "31.23". A missing pair, a null value or exactly 0.0
            // leaves the field null.
            this.latitude = lat != null && lat.doubleValue() != 0.0 ? String.format(Locale.ROOT, "%.2f", lat.doubleValue()) : null;
        }
        {
            // The provider is invoked a second time here, so latitude and longitude come from
            // separate calls.
            Pair<Double, Double> coordinate = Statistics.coordinatesProvider.invoke();
            Double lng = coordinate != null ? coordinate.getSecond() : null;
            // A null longitude or exactly 0.0 leaves it null, as for the latitude.
            this.longitude = lng != null && lng.doubleValue() != 0.0 ? String.format(Locale.ROOT, "%.2f", lng) : null;
        }
        this.language = Statistics.config.language;
        this.region = Statistics.config.region;
        this.deviceType = Statistics.config.deviceType;
        // Each event gets a fresh random UUID. ShowEvent overrides getEventId, but this field
        // still holds the UUID.
        String uuid = UUID.randomUUID().toString();
        this.eventId = uuid;
        this.timestamp = System.currentTimeMillis();
        // A LinkedHashMap keeps extras in insertion order, and toProto keeps that order when it
        // copies them.
        this.params = new LinkedHashMap<>();
    }

    public abstract boolean isValid();

    public String getEventId() {
        return this.eventId;
    }

    public String appId;
    public String deviceId;
    @Nullable
    public String pagePath;

    @Nullable
    public String latitude;
    @Nullable
    public String longitude;

    @Nullable
    public String language;
    @Nullable
    public String region;
    @Nullable
    public Integer deviceType;

    @Nullable
    public String elementPath;
    @Nullable
    public String eventName;

    public Map<String, String> params;

    /**
     * Raw number from countProvider. A value with no NetworkType constant is sent as UNRECOGNIZED.
     */
    public int networkType;

    public static class ScopeNode {
        @NonNull
        public final String name;

        @NonNull
        public final Lazy path;

        @Nullable
        public final ScopeNode parent;

        @Nullable
        public final String suffix;

        /**
         * Builds a dotted path from the parent chain. For example, parent "home" and name "list"
         * give "home.list". If the parent is null, or the parent's path is blank,
         * the path is just the name. suffix is stored but never enters the path.
         */
        public final String getPath() {
            return (String) this.path.getValue();
        }

        /**
         * The path is computed on the first getPath call and then cached by Lazy. Because the
         * closure reads the parent's path, the whole parent chain resolves on first use.
         */
        public ScopeNode(@NonNull String name, @Nullable ScopeNode parent, @Nullable String suffix) {
            this.name = name;
            this.parent = parent;
            this.suffix = suffix;
            this.path = LazyKt.lazy(new Function0<String>() {
                @NonNull
                @Override
                public String invoke() {
                    if (ScopeNode.this.parent != null && !StringsKt.isBlank(ScopeNode.this.parent.getPath())) {
                        return ScopeNode.this.parent
                                .getPath()
                                + "."
                                + name;
                    } else {
                        return name;
                    }
                }
            });
        }
    }

    public static class NamedScope {
        @NonNull
        public final Lazy path;

        @Nullable
        public final NamedScope parent;

        public final String getPath() {
            return (String) this.path.getValue();
        }

        /**
         * Uses the same dotted-path rule as ScopeNode but keeps no name field or suffix, since the
         * name lives only in the lazy closure. For example, a parent with a blank path and the
         * name "btn" gives "btn".
         */
        public NamedScope(@NonNull String name, @Nullable NamedScope parent) {
            this.parent = parent;
            this.path = LazyKt.lazy(new Function0<String>() {
                @NonNull
                @Override
                public String invoke() {
                    if (NamedScope.this.parent != null
                            && !StringsKt.isBlank(NamedScope.this.parent.getPath())) {
                        return NamedScope.this.parent
                                .getPath()
                                + "."
                                + name;
                    } else {
                        return name;
                    }
                }
            });
        }
    }

    /**
     * Stores the resolved dotted string, so the event keeps the text and not the scope object.
     */
    @NonNull
    public final T setPagePath(@NonNull ScopeNode scope) {
        this.pagePath = scope.getPath();
        return (T) this;
    }

    @NonNull
    public T setElementScope(@NonNull NamedScope scope) {
        // The parent path is resolved and its result discarded before the child's path is read.
        // scope.getPath() would reach it anyway through the lazy closure.
        NamedScope parent = scope.parent;
        if (parent != null) {
            parent.getPath();
        }
        this.elementPath = scope.getPath();
        return (T) this;
    }

    @NonNull
    public final T putExtras(@Nullable Map<String, String> _extras) {
        // A null map leaves params unchanged, and duplicate keys overwrite earlier values. Any
        // exception during copying is swallowed, so entries copied before it stay in params.
        if (_extras != null)
            try {
                for (Map.Entry<String, String> entry : _extras.entrySet()) {
                    String key = entry.getKey();
                    params.put(key, entry.getValue());
                }
            } catch (Exception ignored) {
            }
        return (T) this;
    }

    /**
     * An invalid event is dropped silently, and nothing is submitted while
     * Statistics.sessionTracking is false. Otherwise submission runs as a SubmitAsyncJob launched
     * on EventDataStore.ioScope.
     */
    public void send() {
        if (!this.isValid()) {
            return;
        }
        if (Statistics.sessionTracking) {
            CoroutineUtils.launch(EventDataStore.ioScope, null, null, new
                    SubmitAsyncJob(this, null));
        }
    }

    /**
     * Builds only the header. Subclasses that override this call super and then set their body, so
     * the header mapping below applies to every event type.
     */
    @NonNull
    public EventMessage.EventMessageBuilder toProto() {
        EventMessage.EventMessageBuilder builder = EventMessage.DEFAULT_INSTANCE.toBuilder();

        EventHeader.Builder sub = EventHeader.DEFAULT_INSTANCE.toBuilder();
        sub.setSessionId(this.appId);
        sub.setDeviceId(this.deviceId);
        // forNumber returns null for a code with no constant, so an unknown network code falls
        // back to UNRECOGNIZED.
        NetworkType networkType = NetworkType.forNumber(this.networkType);
        if (networkType == null) {
            networkType = NetworkType.UNRECOGNIZED;
        }
        sub.setCategory(networkType);
        {
            String lat = this.latitude;
            // The latitude and longitude strings are turned back into floats through toFloatOrNull for the
            // sample rate and confidence fields. A null string or a null result gives 0f.
            Float it = lat != null ? StringsKt.toFloatOrNull(lat) : null;
            sub.setSampleRate(it != null ? it : 0f);
        }
        {
            String lng = this.longitude;
            Float it = lng != null ? StringsKt.toFloatOrNull(lng) : null;
            sub.setConfidence(it != null ? it : 0f);
        }
        // Language and region go into the referrer and networkType header fields, with null
        // becoming "".
        sub.setReferrer(this.language == null ? "" : this.language);
        sub.setNetworkType(this.region == null ? "" : this.region);
        {
            Integer deviceType = this.deviceType;
            if (deviceType == null) {
                deviceType = 0;
            }
            // A null deviceType is sent as 0.
            sub.setSequence(deviceType);
        }
        sub.setTimestampMillis(this.timestamp);
        {
            Map<String, String> extras = this.params;
            Map<String, String> nonNullExtras = new LinkedHashMap<>();

            // Entries with null values are skipped, and the remaining entries keep their order.
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                if (entry.getValue() != null) {
                    nonNullExtras.put(entry.getKey(), entry.getValue());
                }
            }

            sub.putAllExtras(nonNullExtras);
        }
        {
            String remark = this.eventName;
            if (remark == null) {
                // fall back to the configured name for this event class, page and element
                ParamHolder value = (ParamHolder) Statistics.mergedParams.getValue();
                Class<? extends BaseEvent> aClass = this.getClass();
                String pagePath = this.pagePath;
                String elementPath = this.elementPath;

                // The lookup key joins the simple class name, page path and element path with "-".
                // For example, a ClickEvent on "home" at "home.banner" gives
                // "ClickEvent-home-home.banner". A null path becomes the text "null" in the key,
                // and no match gives "".
                remark = value.params.get(aClass.getSimpleName() + "-" + pagePath + "-" + elementPath);
                if (remark == null) {
                    remark = "";
                }
            }
            sub.setRemark(remark);
        }
        sub.setEventSource(this.eventType);
        String abGroup = "";
        // The ab_group value from extraInfoProvider is written into the locale field. It is ""
        // when the map or the key is absent.
        Map<String, String> extraInfo = Statistics.extraInfoProvider.invoke();
        if (extraInfo != null) {
            String group = extraInfo.get("ab_group");
            if (group != null) {
                abGroup = group;
            }
        }
        sub.setLocale(abGroup);
        builder.setHeader(sub.build());
        return builder;
    }


}
