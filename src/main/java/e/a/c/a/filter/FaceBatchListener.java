/*
 * Receives the parameters of every face together, in one collection per call.
 */
package e.a.c.a.filter;

import com.talvetra.doki.media.entity.FaceParameter;

import java.util.Collection;

public interface FaceBatchListener {
    void onFaceParameters(Collection<FaceParameter> collection);
}
