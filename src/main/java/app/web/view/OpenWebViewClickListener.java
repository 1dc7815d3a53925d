/*
 * Click handler that opens the typed URL in WebViewActivity, a fixed target that MkConfig does not
 * change, with no MWC worker lookup. The text is saved under MK_TEST_JUMP_URL first.
 */
package app.web.view;

import android.content.Intent;
import android.view.View;

import com.talvetra.mk.bussiness.ui.MKWebTestActivity;
import com.talvetra.mk.bussiness.ui.WebViewActivity;

import app.core.mk.setup.databinding.LayoutButtonsBinding;
import app.storage.kv.KvFacade;
import app.util.StringUtils;
import kotlin.jvm.internal.Intrinsics;

public final class OpenWebViewClickListener implements View.OnClickListener {

    public final MKWebTestActivity activity;

    public OpenWebViewClickListener(MKWebTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        openWebView(this.activity, v);
    }

    private static final void openWebView(MKWebTestActivity activity, View v) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        LayoutButtonsBinding mK_webviewLayoutButtonsBinding = activity.binding;
        // A null binding means the activity has not assigned it yet; the Kotlin intrinsic then
        // throws, so throw null never runs.
        if (mK_webviewLayoutButtonsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        String inputText = mK_webviewLayoutButtonsBinding.url.getText().toString();
        // Empty input skips both the save and the navigation, and otherwise the URL is passed
        // unchanged as param_start_url.
        if (StringUtils.isNotEmpty(inputText)) {
            KvFacade.putValue("MK_TEST_JUMP_URL", inputText);
            if (inputText != null) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("param_start_url", inputText);
                activity.startActivity(intent);
            }
        }
    }
}
