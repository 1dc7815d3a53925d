/*
 * Empty interface with no methods, usable only as a type marker.
 */
package recorder.videoedit.listeners;

public interface VideoEditObserver {

}
