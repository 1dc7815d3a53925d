package com.quickjs;

/**
 * Stand-in for QuickJS-Android's JSValue (the QuickJS engine is not here): a script value that is
 * undefined unless a subclass says otherwise.
 */
public class JSValue {
    public boolean isUndefined() {
        return true;
    }
}
