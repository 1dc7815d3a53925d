/*
 * Enum for ActionReport's type_ field, numbered 0 and 1; forNumber returns null for any other
 * number, including UNRECOGNIZED's -1.
 */
package app.event.proto;

import com.google.protobuf.Internal;

public enum SwitchMode implements Internal.EnumLite {
    NEW(0),
    SWITCH(1),
    UNRECOGNIZED(-1);

    public final int number;

    private SwitchMode(int number2) {
        this.number = number2;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }

    public static SwitchMode forNumber(int value) {
        if (value == 0) {
            return NEW;
        }
        if (value != 1) {
            return null;
        }
        return SWITCH;
    }
}
