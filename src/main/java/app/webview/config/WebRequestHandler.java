/*
 * Lets the file logger send data through the configured HTTP handler. Payloads are posted as
 * bytes, while uploadFile returns false without sending anything.
 */
package app.webview.config;

import app.filelog.LogUploader;

import java.io.File;
import java.util.Map;

/**
 * 网络请求 handler
 */
public class WebRequestHandler implements LogUploader {

    public final WebRequestConfig config;

    public WebRequestHandler(WebRequestConfig config) {
        this.config = config;
    }

    @Override
    public boolean uploadFile(String path, Map<String, String> headers, File file) {
        return false;
    }

    @Override
    public String sendPayload(String path, Map<String, String> headers, byte[] payload) {
        try {
            // Any exception, including one from an unset httpHandler, is printed and turned into a
            // null reply.
            return config.httpHandler.postBytes(path,headers,payload);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
