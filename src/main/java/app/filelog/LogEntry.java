package app.filelog;

import com.google.gson.JsonObject;

import app.filelog.extra.LogExtra;
import sdk.base.log.file.args.ExtraArg;

/**
 * One business log, from MULogFacade.getBusiness. commit hands it to the file scheduler and, when
 * both its business and the file config enable it, to the realtime scheduler.
 */
public class LogEntry {
    public final String businessName;
    public String tag;
    public String message;
    public String bid;
    public String action;
    public LogExtra extra;
    public final Body body = new Body();

    public LogEntry(String businessName) {
        this.businessName = businessName;
    }

    public void commit() {
        if (bid != null) {
            body.json.addProperty("bid", bid);
        }
        if (action != null) {
            body.json.addProperty("action", action);
        }
        LogManager manager = LogManager.getInstance();
        manager.checkInitialized();
        manager.getFileScheduler().submitLog(this);
        LogBusiness business = MULogGlobals.businesses.get(businessName);
        if (business != null && business.isRealtimeEnabled() && MULogGlobals.fileConfig != null
                && MULogGlobals.isRealtimeEnabled()) {
            manager.getRealtimeScheduler().submitLog(this);
        }
    }

    /** Adds the argument to the entry's extra fields. */
    public void addExtraArg(ExtraArg arg) {
        if (extra == null) {
            extra = new LogExtra();
        }
        extra.values.addProperty(arg.key, String.valueOf(arg.value));
    }

    public void flush() {
        commit();
    }

    @Override
    public String toString() {
        return "LogEntry{business=" + businessName + ", tag=" + tag + ", message=" + message + ", body="
                + body.json + '}';
    }

    /**
     * The JSON body of the entry.
     */
    public static final class Body {
        public final JsonObject json = new JsonObject();

        public JsonObject build() {
            return json;
        }
    }
}
