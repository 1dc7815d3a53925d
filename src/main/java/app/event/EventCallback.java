package app.event;

/**
 * Receives a global event for the web page: the event's name and its message as JSON text.
 */
public interface EventCallback {
    void onEvent(String name, String json);
}
