/*
 * On a tap, sends a GrowingIO "yo_issue_click_issue" event whose JSON properties come from a
 * one-entry map with "page" set to "yotab". It then starts PublishTabActivity from the fragment's
 * context.
 */
package app.feed.card;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.AbstractGrowingIO;
import com.normelix.yo.publish.PublishTabActivity;
import com.normelix.yo.ui.feed.view.YoFeedListFragment;

import java.util.LinkedHashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class PublishClickListener implements View.OnClickListener {

    public final YoFeedListFragment fragment;

    public PublishClickListener(YoFeedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        int ignored = YoFeedListFragment.ZERO;
        VdsAgent.lambdaOnClick(view);
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The map's keys are copied one by one into a JSONObject, skipping null keys, because
        // track takes its properties as JSON.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("page", "yotab");
        try {
            JSONObject jsonObject = new JSONObject();
            Set<String> logMap = linkedHashMap.keySet();
            for (String str : logMap) {
                if (str != null) {
                    jsonObject.put(str, linkedHashMap.get(str));
                }
            }
            AbstractGrowingIO.getInstance().track("yo_issue_click_issue", jsonObject);
        } catch (JSONException jsonException) {
            // After a JSONException the event is not sent. This check throws only if the exception
            // has no message; otherwise flow goes on to launch the activity.
            Intrinsics.checkNotNull(jsonException.getMessage());
        }
        // getContext() is null while the fragment is not attached, and then the tap starts
        // nothing.
        Context context = fragment.getContext();
        if (context != null) {
            Intrinsics.checkNotNullParameter(context, "context");
            context.startActivity(new Intent(context, PublishTabActivity.class));
        }
    }
}
