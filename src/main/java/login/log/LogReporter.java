/*
 * Sends provider log entries to a remote logging endpoint. report returns at once, and a new
 * thread per call builds a form-encoded POST from the stage, app id, source, status, log text and
 * elapsed time, then runs it through the OkHttp client held by LogClient. Failures are printed and
 * dropped, with no retry.
 */
package login.log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LogReporter {


    public LogService service;

    /**
     * Shared instance the providers report through; its constructor makes the LogClient that the
     * send thread casts service back to.
     */
    public static final LogReporter INSTANCE = new LogReporter();

    public LogReporter() {
        service = new LogClient();
    }

    public void report(int stage, String appId, String source, boolean success, String log, long interval) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Seven entries are always put, so the isEmpty check below is always false and the
                // POST branch always runs; 4 is only a starting capacity.
                HashMap<String, String> params = new HashMap<>(4);
                params.put("appid", appId);
                params.put("source", source);
                params.put("client", "android");
                params.put("log", log);
                // status is 1 on success and 0 otherwise; stage and interval are sent as decimal
                // text.
                params.put("status", String.valueOf(success?1:0));
                params.put("stage", String.valueOf(stage));
                params.put("interval", String.valueOf(interval));

                LogClient logClient = (LogClient) service;
                ArrayList names = new ArrayList<>();
                ArrayList values = new ArrayList<>();
                Request.Builder builder = new Request.Builder();
                builder.url("https://logs.example//login/index/logs");
                if (!params.isEmpty()) {
                    for (String name : params.keySet()) {
                        if (params.get(name) != null) {
                            String value = params.get(name);
                            Objects.requireNonNull(name, "name == null");
                            Objects.requireNonNull(value, "value == null");
                            names.add(name);
                            values.add(value);
                        }
                    }
                    try {
                        builder.method("POST",
                                RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"),
                                ((LogClient) null).encodeParams(params).toString().getBytes("UTF-8")));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                Request request = builder.build();
                Response[] responses = new Response[1];
                try {
                    // execute blocks, which is why the whole send runs off the caller's thread;
                    // the body is closed to release the connection.
                    responses[0] = logClient.client.newCall(request).execute();
                    if (responses[0].body() != null) {
                        responses[0].body().close();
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
