package login.log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import x.c0_2;
import x.d0_2;
import x.g0;
import x.h0;
import x.w_2;
import x.y_2;

public class LogReporter {


    public LogService service;

    /**
     * Shared instance used by reportLog in both providers.
     */
    public static final LogReporter INSTANCE = new LogReporter();

    public LogReporter() {
        service = new LogClient();
    }

    /**
     * Each call starts its own thread, so callers never wait on the network. IO errors are only
     * printed.
     */
    public void report(int stage, String appId, String source, boolean success, String log, long interval) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>(4);
                params.put("appid", appId);
                params.put("source", source);
                params.put("client", "android");
                params.put("log", log);
                // status is 1 or 0, and interval is whatever the caller passes in milliseconds,
                // such as now minus startTime.
                params.put("status", String.valueOf(success?1:0));
                params.put("stage", String.valueOf(stage));
                params.put("interval", String.valueOf(interval));

                LogClient logClient = (LogClient) service;
                ArrayList names = new ArrayList<>();
                ArrayList values = new ArrayList<>();
                d0_2.a builder = new d0_2.a();
                builder.g("https://logs.example//login/index/logs");
                if (!params.isEmpty()) {
                    for (String name : params.keySet()) {
                        // Entries with a null value are skipped, so the value check below does not
                        // fire for them.
                        if (params.get(name) != null) {
                            String value = params.get(name);
                            Objects.requireNonNull(name, "name == null");
                            Objects.requireNonNull(value, "value == null");
                            names.add(w_2.c(name, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, true, null));
                            values.add(w_2.c(value, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, true, null));
                        }
                    }
                    try {
                        builder.e("POST",
                                g0.e(y_2.b("application/x-www-form-urlencoded; charset=utf-8"),
                                ((LogClient) null).encodeParams(params).toString().getBytes("UTF-8")));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                d0_2 request = builder.a();
                h0[] responses = new h0[1];
                try {
                    responses[0] = ((c0_2) logClient.client.b(request)).c();
                    if (responses[0].g_3 != null) {
                        responses[0].g_3.i();
                    }
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();


    }


}
