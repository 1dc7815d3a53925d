/*
 * Enum with wire numbers 0 and 1; forNumber maps those two back and returns null for any other
 * number, including UNRECOGNIZED's -1.
 */
package app.event.proto;

import com.google.protobuf.Internal;

public enum PhaseMarker implements Internal.EnumLite {
    BEGIN(0),
    END(1),
    UNRECOGNIZED(-1);

    public final int number;

    private PhaseMarker(int number2) {
        this.number = number2;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }

    public static PhaseMarker forNumber(int value) {
        if (value == 0) {
            return BEGIN;
        }
        if (value != 1) {
            return null;
        }
        return END;
    }
}
