/*
 * Contract for an event sink: send one event with JSON data, insert or update ContentValues
 * records, and send batches by name.
 */
package app.track.upload;

import android.content.ContentValues;

import java.util.List;

import org.json.JSONObject;

public interface EventUploader {

    public boolean sendEvent(String event, JSONObject data);

    public void insertRecord(ContentValues event);

    public void updateRecord(ContentValues event);
    public void sendBatch(List<String> eventNames);
}
