/*
 * Joins the outgoing Sender and incoming Transport roles into one type.
 */
package app.hotreload.conn;

import app.hotreload.transport.Sender;
import app.hotreload.transport.Transport;

public interface Connection extends Sender, Transport {
}
