package e.a.http.client;

import okhttp3.EventListener;

/**
 * Declares no members of its own; an instance carries only what EventListener provides.
 */
public class DefaultEventListenerFactory extends EventListener {
}
