/*
 * Maps network kinds to protocol-buffer enum numbers; forNumber turns a number back into a
 * constant.
 */
package app.event.proto;

import com.google.protobuf.Internal;

public enum NetworkType implements Internal.EnumLite {
    NO_NET(0),
    UNKOWN(-1),
    WIFI(1),
    _2G(2),
    _3G(3),
    _4G(4),
    _5G(5),
    UNRECOGNIZED(-1);

    public final int number;

    private NetworkType(int number2) {
        this.number = number2;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }

    /**
     * UNKOWN and UNRECOGNIZED both carry -1, and -1 returns UNKOWN; any number outside -1 to 5
     * returns null.
     */
    public static NetworkType forNumber(int value) {
        if (value == -1) {
            return UNKOWN;
        }
        if (value == 0) {
            return NO_NET;
        }
        if (value == 1) {
            return WIFI;
        }
        if (value == 2) {
            return _2G;
        }
        if (value == 3) {
            return _3G;
        }
        if (value == 4) {
            return _4G;
        }
        if (value != 5) {
            return null;
        }
        return _5G;
    }
}
