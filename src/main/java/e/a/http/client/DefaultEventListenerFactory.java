package e.a.http.client;

import x.i_2;

/**
 * Declares no members of its own; an instance carries only what i_2 provides.
 */
public class DefaultEventListenerFactory implements i_2 {
}
