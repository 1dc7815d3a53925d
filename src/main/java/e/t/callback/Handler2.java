/*
 * Empty interface that declares no methods, so implementers take on no behavior.
 */
package e.t.callback;

public interface Handler2 {
}
