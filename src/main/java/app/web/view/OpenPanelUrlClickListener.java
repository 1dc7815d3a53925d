/*
 * Click handler for the test page that opens the typed URL in panel mode. It reads the URL field,
 * stores the text under MK_TEST_JUMP_URL and adds _ui_web_panel=1 to the query. It then starts the
 * configured web activity with that URL and attaches worker metadata when the MWC engine should
 * serve it. Empty input does nothing.
 */
package app.web.view;

import android.content.Intent;
import android.net.Uri;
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

public final class OpenPanelUrlClickListener implements View.OnClickListener {

    public final MKWebTestActivity activity;

    public OpenPanelUrlClickListener(MKWebTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        openPanelUrl(this.activity, v);
    }

    private static final void openPanelUrl(MKWebTestActivity activity, View v) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        LayoutButtonsBinding mK_webviewLayoutButtonsBinding = activity.binding;
        if (mK_webviewLayoutButtonsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        String inputText = mK_webviewLayoutButtonsBinding.url.getText().toString();
        // Empty text ends the click with nothing saved and no navigation.
        if (StringUtils.isNotEmpty(inputText)) {
            KvFacade.putValue("MK_TEST_JUMP_URL", inputText);
            Uri.Builder builder = Uri.parse(inputText).buildUpon();
            // Uri.Builder appends the pair after any existing query with the value encoded, so a
            // URL whose query is a=1 ends with a=1&_ui_web_panel=1.
            builder.appendQueryParameter("_ui_web_panel", "1");
            String etValue = builder.toString();
            // When MkConfig.webActivityClass is set, it takes the place of MKWebActivity as the
            // target.
            Class webActivityClass = MkConfig.webActivityClass;
            Intent intent = new Intent(activity, webActivityClass == null ? MKWebActivity.class : webActivityClass);
            intent.putExtra("param_start_url", etValue);
            // Hand the url's worker and service ids to the page when the MWC engine can serve it
            if (MWCEngineConfig.enabled && !TextUtils.isEmpty(etValue) && !MWCFactory.shouldCreateMWCAppActivity(etValue)) {
                MWCFactory.WorkerMetaInfo workerInfo = MWCFactory.parseWorkerMetaInfo(etValue);
                // A null result leaves the intent with only the start URL extra.
                if (workerInfo != null) {
                    intent.putExtra("PARAM_WORKER_ID", workerInfo.workerId);
                    intent.putExtra("PARAM_SERVICE_ID", workerInfo.scheme);
                }
            } else {
                // This branch is reached when the engine is disabled or shouldCreateMWCAppActivity
                // accepts the URL. It only logs, and the activity still starts below.
                MWCEngineConfig.logI("MWCFactory", null,
                        "startWorkerBeforeActivityCreate:params @MWCEngine::enabled=%b, @url=%s, @intent=%s",
                        MWCEngineConfig.enabled, etValue, intent);
            }
            activity.startActivity(intent);
        }
    }
}
