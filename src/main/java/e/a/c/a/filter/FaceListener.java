/*
 * Receives one face's parameters; AdjustableFilterGroup forwards them to programs implementing it.
 */
package e.a.c.a.filter;

import com.talvetra.doki.media.entity.FaceParameter;

public interface FaceListener {
    void onFaceParameter(FaceParameter faceParameter);
}
