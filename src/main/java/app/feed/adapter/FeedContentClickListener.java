/*
 * Handles a tap on a feed content card. After the quick-tap filter, a card event is reported with
 * a log map built from the feed data's mark and the feed model's log entries. The listener then
 * navigates through GotoExecutor to the bound content's action, if that action is not empty.
 */
package app.feed.adapter;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.yo.ui.feed.data.FeedContent;
import com.normelix.yo.ui.feed.data.FeedData;

import java.util.LinkedHashMap;
import java.util.Map;

import app.routing.GotoRequest.GotoExecutor;
import app.track.point.PointProxyFactory;
import app.display.DisplayUtils;
import app.stats2.ContentEventReporter;
import app.tools.cache.CacheUtil;
import kotlin.jvm.internal.Intrinsics;

public final class FeedContentClickListener implements View.OnClickListener {

    public final BaseFeedItem presenter;
    public final FeedContent content;

    public FeedContentClickListener(BaseFeedItem presenter, FeedContent content) {
        this.presenter = presenter;
        this.content = content;
    }

    @Override
    public final void onClick(View view) {
        BaseFeedItem presenter = this.presenter;
        FeedContent content = this.content;
        VdsAgent.lambdaOnClick(view);
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        // Both captured values must be non-null; Intrinsics throws a NullPointerException
        // otherwise, before any tracking happens.
        Intrinsics.checkNotNullParameter(content, "$it");
        // ignore repeated quick clicks
        if (DisplayUtils.isFastClick()) {
            return;
        }
        Map<String, String> logMap = new LinkedHashMap<>();
        FeedData data = presenter.getFeedData();
        String mark = "";
        if (data != null && data.getMark() != null) {
            mark = data.getMark();
        }
        // "stamp" is written before the feed log entries, so a "stamp" key in the model's log map
        // replaces it; a null log map adds nothing.
        logMap.put("stamp", mark);
        Map<String, String> feedLogs = presenter.getFeedModel().getLogmap();
        if (feedLogs != null) {
            logMap.putAll(feedLogs);
        }
        PointProxyFactory.create(ContentEventReporter.class)
                .reportCard(logMap, presenter.getFeedModel().getLogid());

        // The action comes from the content item given to the constructor, not from the feed data.
        if (CacheUtil.isNotEmpty(content.getAction())) {
            Context context = view.getContext();
            new GotoExecutor(content.getAction(), context)
                    .execute();
        }
    }
}
