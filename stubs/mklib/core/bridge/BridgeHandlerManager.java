// Stand-in for the MK web SDK's bridge handler holder (mklib): the shared instance keeps the kit-wide handler.
package mklib.core.bridge;

public class BridgeHandlerManager {
    public static volatile BridgeHandlerManager instance;

    public volatile DefaultBridgeHandler handler;
}
