/*
 * Declares one callback, onAngleChanged, which receives an integer angle value.
 */
package app.mask.orientation;

public interface AngleCallback {

    void onAngleChanged(int angle);
}
