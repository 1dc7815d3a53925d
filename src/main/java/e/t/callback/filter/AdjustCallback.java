/*
 * FaceFilterGroup face-detection listener that declares no members of its own.
 */
package e.t.callback.filter;

import app.beauty.filter2.FaceFilterGroup;

public class AdjustCallback implements FaceFilterGroup.FaceDetectListener {
}
