/*
 * Click handler for the test page that opens the typed URL unchanged in the configured web
 * activity. The text is stored under MK_TEST_JUMP_URL before navigating. When the MWC engine is
 * enabled and shouldCreateMWCAppActivity rejects the URL, worker and service ids parsed from it
 * are attached as extras. Empty input does nothing.
 */
package app.web.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.talvetra.mk.bussiness.ui.MKWebActivity;
import com.talvetra.mk.bussiness.ui.MKWebTestActivity;

import app.launch.MkConfig;
import app.core.mk.setup.databinding.LayoutButtonsBinding;
import com.mk.worker.engine.MWCEngineConfig;
import org.mwc.engine.factory.MWCFactory;
import app.storage.kv.KvFacade;
import app.util.StringUtils;
import kotlin.jvm.internal.Intrinsics;

public final class OpenUrlClickListener implements View.OnClickListener {

    public final MKWebTestActivity activity;

    public OpenUrlClickListener(MKWebTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        openUrl(this.activity, v);
    }

    private static final void openUrl(MKWebTestActivity activity, View v) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        LayoutButtonsBinding mK_webviewLayoutButtonsBinding = activity.binding;
        // Throws UninitializedPropertyAccessException naming binding when the activity has not set
        // it, so the following throw null is never reached.
        if (mK_webviewLayoutButtonsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        String inputText = mK_webviewLayoutButtonsBinding.url.getText().toString();
        if (StringUtils.isNotEmpty(inputText)) {
            KvFacade.putValue("MK_TEST_JUMP_URL", inputText);
            Class webActivityClass = MkConfig.webActivityClass;
            Intent intent = new Intent(activity, webActivityClass == null ? MKWebActivity.class : webActivityClass);
            // Unlike the panel listener, the URL goes out with no added query parameter.
            intent.putExtra("param_start_url", inputText);
            // Hand the url's worker and service ids to the page when the MWC engine can serve it
            if (MWCEngineConfig.enabled && !TextUtils.isEmpty(inputText) && !MWCFactory.shouldCreateMWCAppActivity(inputText)) {
                MWCFactory.WorkerMetaInfo workerInfo = MWCFactory.parseWorkerMetaInfo(inputText);
                if (workerInfo != null) {
                    intent.putExtra("PARAM_WORKER_ID", workerInfo.workerId);
                    // The service id extra carries the parsed scheme field.
                    intent.putExtra("PARAM_SERVICE_ID", workerInfo.scheme);
                }
            } else {
                // Logs the engine flag, the URL and the built intent on the non-worker path;
                // navigation still follows.
                MWCEngineConfig.logI("MWCFactory", null,
                        "startWorkerBeforeActivityCreate:params @MWCEngine::enabled=%b, @url=%s, @intent=%s",
                        MWCEngineConfig.enabled, inputText, intent);
            }
            activity.startActivity(intent);
        }
    }
}
