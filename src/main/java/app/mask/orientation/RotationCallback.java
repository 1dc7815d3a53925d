/*
 * Callbacks for a state change and for indexed FilterItem point or position updates.
 */
package app.mask.orientation;

import app.editor.sticker.FilterItem;

public interface RotationCallback {

    void onStateChanged(int state);

    void onPointsUpdated(float[] points, int index, FilterItem item);

    void onPositionChanged(int index, int type, FilterItem item);
}
