/*
 * A Functor whose invoke takes any arguments and returns a boolean.
 */
package app.mls.core;

import app.mls.script.function.Functor;

public interface ScriptFunction extends Functor {
    boolean invoke(Object... args);
}
