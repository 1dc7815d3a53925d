/*
 * Single-method callback interface that is handed an ActivityHandler.
 */
package app.processing;

import app.routing.ActivityHandler;

/**
 * 处理回调
 */
public interface ProcessingCallback {
    void onProcessed(ActivityHandler handler);
}
