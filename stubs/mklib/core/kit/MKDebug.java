// Stand-in for the MK web SDK's debug switch (mklib).
package mklib.core.kit;

public final class MKDebug {
    public static volatile boolean enabled;

    private MKDebug() {
    }
}
