/*
 * Implements NetworkChangeReceiver.NetworkListener without declaring any methods of its own.
 */
package app.player;

import net.ixrino.NetworkChangeReceiver;

public final class EmptyListener implements NetworkChangeReceiver.NetworkListener {
}
