/*
 * Empty marker interface that FaceEffectState implements.
 */
package app.state;

public interface Stateful {
}
