package app.common.justice;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;

import com.talvetra.justice.JTEntireConfig;
import com.talvetra.justice.JTMtUtil;
import com.talvetra.justice.result.JTResultUtil;

import java.util.List;

/**
 * One native engine instance (handle) with the state Justice keeps beside it: the context for
 * path-based predictions, the enabled result options, and the label rules the result merge uses.
 * Rules appended to entireConfig later reach resultUtil, which holds the same list.
 */
public final class JusticeEngine {
    public final long handle;
    public Context context;
    public int resultOptions;
    public final JTEntireConfig entireConfig = new JTEntireConfig();
    public final JTResultUtil resultUtil;

    public JusticeEngine(String resourceName, String[] subResourceNames) {
        handle = JTMtUtil.c1(resourceName, subResourceNames);
        resultUtil = new JTResultUtil(entireConfig.getLabelLogics(), JTMtUtil.v());
    }

    public JusticeEngine(List<Pair<String, String>> subResourceNameWithStartTime) {
        handle = JTMtUtil.c2(subResourceNameWithStartTime);
        resultUtil = new JTResultUtil(entireConfig.getLabelLogics(), JTMtUtil.v());
    }

    /** The engine's JSON result for one image with the options enabled now. */
    public String predict(Bitmap image) {
        return JTMtUtil.r1(handle, image, resultOptions);
    }
}
