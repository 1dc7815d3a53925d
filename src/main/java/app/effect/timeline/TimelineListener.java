package app.effect.timeline;

/**
 * Empty interface declaring no methods, so implementing it adds no behaviour.
 */
public interface TimelineListener {
}
