/*
 * Builds page-view events for trackable screens: the Dispatcher creates an Enter or Exit event,
 * bind fills the page path, name, session and timing from the Trackable, and send emits it. Enter
 * and Exit are paired through sessionCache, keyed by the helper's hashCode, so an Exit reuses the
 * session id of its Enter and measures the time since it. toProto packs these fields into a
 * NetworkSample body, with null fields sent as empty or zero.
 */
package app.event;

import android.util.LruCache;

import app.stats.Statistics;
import app.event.proto.EventMessage;
import app.event.proto.NetworkSample;
import app.event.proto.PhaseMarker;

import java.util.Map;
import java.util.UUID;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class PvEvent extends BaseEvent<PvEvent> {
    // helper hash code -> (session id, enter time)
    public static final LruCache<Integer, Pair<String, Long>> sessionCache = new LruCache<>(100);
    public static final Dispatcher dispatcher = new Dispatcher(null);


    public final Phase phase;
    public int eventType2;
    public String sessionId;
    public Long durationMillis;
    public Integer cacheHit;
    public Integer active;

    public PvEvent(Phase phase, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        super("pv");
        this.phase = phase;
        this.eventType2 = phase.code;
    }

    @Override
    public boolean isValid() {
        if (this.pagePath == null) {
            throw new IllegalStateException("Required value was null.");
        }
        return this.sessionId != null && this.sessionId.length() > 0;
    }

    @Override
    public void send() {
        super.send();
        if (this.phase == Phase.Enter) {
            // ShowEvent gets a fresh UUID of its own, distinct from this event's sessionId.
            String sessionId = UUID.randomUUID().toString();
            Intrinsics.checkNotNullExpressionValue(sessionId, "UUID.randomUUID().toString()");
            ShowEvent.sessionId = sessionId;
        }
    }

    @Override
    public EventMessage.EventMessageBuilder toProto() {
        EventMessage.EventMessageBuilder builder = super.toProto();

        NetworkSample.Builder body = NetworkSample.DEFAULT_INSTANCE.toBuilder();
        Intrinsics.checkNotNullParameter(body, "body");
        // A null from forNumber for an unknown code maps to UNRECOGNIZED; the phase code goes into
        // the networkType field.
        body.setNetworkType(PhaseMarker.forNumber(this.eventType2) == null ? PhaseMarker.UNRECOGNIZED : PhaseMarker.forNumber(this.eventType2));
        body.setNote(this.sessionId != null ? this.sessionId : "");
        // durationMillis, cacheHit and active fill startTime, endTime and elapsed in that order;
        // nulls become 0.
        body.setStartTime(this.durationMillis != null ? this.durationMillis : 0);
        body.setEndTime(this.cacheHit != null ? this.cacheHit : 0);
        body.setElapsed(this.active != null ? this.active : 0);
        body.setName(this.pagePath != null ? this.pagePath : "");


        NetworkSample h = body.build();
        builder.setBodyV2(h);
        return builder;
    }

    /**
     * Must run before isValid. The path falls back to the helper's simple class name when it has
     * no meta or the meta has no path, e.g. a helper class LoginActivity without meta gets
     * "LoginActivity".
     */
    public final PvEvent bind(Trackable helper) {
        ScopeNode scope = helper.getMeta();
        String path;
        if (scope == null || (path = scope.getPath()) == null) {
            path = helper.getClass().getSimpleName();
        }
        this.pagePath = path;
        ScopeNode scopeNode = helper.getMeta();
        this.eventName = scopeNode != null ? scopeNode.name : null;

        // Keys on hashCode, so two helpers with equal hashes share one session slot.
        int key = helper.hashCode();
        switch (this.phase) {
            case Enter: {
                // 1 when this helper's earlier Enter is still cached; the new entry then replaces
                // it.
                cacheHit = sessionCache.get(key) != null ? 1 : 0;
                sessionId = UUID.randomUUID().toString();
                sessionCache.put(key, new Pair<>(sessionId, System.currentTimeMillis()));
                break;
            }
            case Exit: {
                Pair<String, Long> sessionThen = sessionCache.get(key);
                if (sessionThen != null) { // extract sessionId between enter and exit
                    sessionId = sessionThen.getFirst();
                    // E.g. Enter at 10,000 ms and Exit at 12,500 ms gives 2,500; the entry stays
                    // cached, so a later Exit reuses the same session.
                    durationMillis = System.currentTimeMillis() - sessionThen.getSecond();
                }
                break;
            }
        }
        active = helper.isEnabled() ? 1 : 0;

        putExtras(helper.getParams());

        return this;
    }

    public static final class Dispatcher {
        public Dispatcher(kotlin.jvm.internal.DefaultConstructorMarker marker) {}

        /**
         * silent true tracks even helpers flagged silent; helpers without meta are never tracked.
         */
        public final void trackEnter(Object instance, boolean silent) {
            if (instance instanceof Trackable) {
                Trackable h = (Trackable) instance;
                if (h.getMeta() != null && (silent || !h.isSilent())) {
                    PvEvent v = new PvEvent(Phase.Enter, null);
                    v.bind(h);
                    v.send();
                }
            }
            // Checked apart from Trackable, so a TimeSource that is not Trackable still updates
            // the session timeout.
            if (instance instanceof ShowEvent.TimeSource) {
                if (Statistics.sessionTracking) {
                    Statistics.INSTANCE.setSessionTimeout(((ShowEvent.TimeSource) instance).now());
                }
            }
        }

        public final void trackExit(Object instance, boolean silent) {
            if (instance instanceof Trackable) {
                Trackable h = (Trackable) instance;
                if (h.getMeta() != null && (silent || !h.isSilent())) {
                    PvEvent v = new PvEvent(Phase.Exit, null);
                    v.bind(h);
                    v.send();
                }
            }
            // Unlike the timeout in trackEnter, this sync runs for any instance type whenever
            // session tracking is on.
            if (Statistics.sessionTracking) {
                Statistics.INSTANCE.scheduleSync();
            }
        }
    }

    public interface Trackable {
        public ScopeNode getMeta();

        public Map<String, String> getParams();

        public boolean isEnabled();

        public boolean isSilent();
    }

    // 0: enter, 1: exit
    public static enum Phase {
        Enter(0), Exit(1);

        public final int code;

        Phase(int code) {
            this.code = code;
        }
    }
}
