/*
 * Empty marker interface; implementers gain no methods.
 */
package app.callback;

public interface HandlerMarker {

}
