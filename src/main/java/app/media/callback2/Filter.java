/*
 * Generic marker interface whose body declares no methods.
 */
package app.media.callback2;

public interface Filter<T> {

}
