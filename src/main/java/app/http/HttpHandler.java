/*
 * Contract for blocking HTTP calls that return a string: get, form post, raw bytes, JSON,
 * multipart and file upload, plus lookups of error text by code. Every request method may throw
 * any Exception.
 */
package app.http;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

public interface HttpHandler {
    String get(String url, Map<String, String> params, Map<String, String> header) throws Exception;

    String getErrorDetail(int code);

    String getErrorMessage(int code);

    String post(String url, Map<String, String> params, Map<String, String> header) throws Exception;

    String postBytes(String url, Map<String, String> request, byte[] requestBytes) throws Exception;

    String postJson(String url, JSONObject request, Map<String, String> header) throws Exception;

    String postMultipart(String url, Map<String, String> params, File[] files, String[] fileFormNames, Map<String, String> header) throws Exception;

    void upload(String url, File file, Map<String, String> params, Map<String, String> header) throws Exception;
}
