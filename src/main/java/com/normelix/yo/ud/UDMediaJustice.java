/*
 * Lets Lua scripts run content detection on a picture or video path and get a String result.
 * Picture checks go straight to JusticeManager. Video checks first require four model values to be
 * present, then lazily build a single JusticePredictor from three stored configurations. That
 * predictor is kept in the static JusticeManager.justiceVideo so later calls reuse it. Video
 * prediction yields an empty string when models are not ready, when the predictor returns null, or
 * when anything throws.
 */
package com.normelix.yo.ud;

import android.text.TextUtils;
import android.util.Pair;

import com.talvetra.justice.Justice;
import com.talvetra.justice.result.JTResultOptions;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;

import app.base.media.JusticePredictor;
import app.base.Md5Utils;
import app.justice.JusticeManager;
import app.storage.kv.KvFacade;
import app.util.CoroutineUtils;
import app.util.SdkHelpers;

import java.util.ArrayList;
import java.util.EnumSet;


@LuaClass(isStatic = true)
@MLN(type = MLN.Type.Static)
public class UDMediaJustice {
    @LuaBridge
    public static String predictPicture(String p) {
        return JusticeManager.INSTANCE.detectPicture(p);
    }

    @LuaBridge
    public static String predictVideo(String p) {
        String ret = "";
        JusticeManager inst = JusticeManager.INSTANCE;
        // prediction only runs when all four stored values are present
        boolean modelsReady =
                !TextUtils.isEmpty(SdkHelpers.resolveAndTransform(JusticeManager.politHighUrl, "getMD5(politHighUrl)", inst, ""))
                        && !TextUtils.isEmpty(SdkHelpers.resolveAndTransform(JusticeManager.pornVideoUrl, "getMD5(pornVideoUrl)", inst, ""))
                        && !TextUtils.isEmpty(SdkHelpers.resolveAndTransform(JusticeManager.ocrUrl, "getMD5(ocrUrl)", inst, ""))
                        && !TextUtils.isEmpty(SdkHelpers.resolveAndTransform(JusticeManager.soUrl, "getMD5(soUrl)", inst, ""));
        if (modelsReady) {
            try {
                // Built once and then shared through a static field, so later calls skip this
                // block and never reread the stored configurations.
                if (JusticeManager.justiceVideo == null) {
                    ArrayList<Pair<String, String>> configs = new ArrayList<>();
                    // Each entry pairs a model name with the value stored under the MD5 of its
                    // URL, defaulting to empty; soUrl only takes part in the readiness check
                    // above.
                    configs.add(new Pair<>("AntiPolitHighPrecision",
                            KvFacade.getString(Md5Utils.md5(JusticeManager.politHighUrl), "")));
                    configs.add(new Pair<>("AntiPornVideo",
                            KvFacade.getString(Md5Utils.md5(JusticeManager.pornVideoUrl), "")));
                    configs.add(new Pair<>("OCR",
                            KvFacade.getString(Md5Utils.md5(JusticeManager.ocrUrl), "")));
                    Justice j = new Justice(configs);
                    j.enableResultOptions(EnumSet.of(JTResultOptions.DebugBusinessDetail));
                    JusticeManager.justiceVideo = new JusticePredictor(j);
                }
                JusticePredictor justiceVideo = JusticeManager.justiceVideo;

                String res = null;
                if (justiceVideo != null) {
                    res = justiceVideo.predict(p);
                }
                ret = res != null ? res : "";

            } catch (Throwable e) {
                // Any failure, including one while building the predictor, is handed to
                // CoroutineUtils.createFailure with its result ignored, so the caller still
                // receives the empty string.
                CoroutineUtils.createFailure(e);
            }
        }
        return ret;
    }
}
