package login.log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * The step-log service LogReporter posts through.
 */
public class LogClient implements LogService {

    public OkHttpClient client = new OkHttpClient();

    /**
     * Form-encodes the entries as name=value pairs joined by '&amp;'; entries with a null value are left out.
     */
    public static StringBuilder encodeParams(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return sb;
    }
}
