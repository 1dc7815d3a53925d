/*
 * Empty class used as the argument type of ValueCallback.
 */
package app.callback;

public class CallbackValue {
}
