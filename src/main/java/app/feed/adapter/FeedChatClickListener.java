/*
 * Handles a tap on a feed item's chat button. Taps that DisplayUtils counts as too quick are
 * dropped. Otherwise a tracking map is reported through a ContentEventReporter proxy together with
 * the feed model's log id. Then, only if the feed data carries a non-empty chat action, that
 * action and the view's context go to GotoExecutor for navigation.
 */
package app.feed.adapter;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.yo.ui.feed.data.FeedData;

import java.util.LinkedHashMap;
import java.util.Map;

import app.routing.GotoRequest.GotoExecutor;
import app.track.point.PointProxyFactory;
import app.display.DisplayUtils;
import app.stats2.ContentEventReporter;
import app.tools.cache.CacheUtil;
import kotlin.jvm.internal.Intrinsics;

public final class FeedChatClickListener implements View.OnClickListener {

    public final BaseFeedItem presenter;

    public FeedChatClickListener(BaseFeedItem presenter) {
        this.presenter = presenter;
    }


    @Override
    public final void onClick(View view) {
        BaseFeedItem presenter = this.presenter;
        VdsAgent.lambdaOnClick(view);
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        // ignore repeated quick clicks
        if (DisplayUtils.isFastClick()) {
            return;
        }
        // Insertion order is kept, so "stamp" is written first, and a "stamp" key in the feed
        // model's log map overwrites it.
        Map<String, String> logMap = new LinkedHashMap<>();
        FeedData feedData = presenter.getFeedData();
        // Missing feed data or a null mark gives an empty stamp rather than a null value.
        String mark = "";
        if (feedData != null && feedData.getMark() != null) {
            mark = feedData.getMark();
        }
        logMap.put("stamp", mark);
        Map<String, String> feedLogs = presenter.getFeedModel().getLogmap();
        if (feedLogs != null) {
            logMap.putAll(feedLogs);
        }
        PointProxyFactory.create(ContentEventReporter.class)
                .reportChatButton(logMap, presenter.getFeedModel().getLogid());
        // The feed data is read again here. If it is null, the emptiness check sees null and no
        // navigation happens, though the event was already reported.
        FeedData chatData = presenter.getFeedData();
        if (CacheUtil.isNotEmpty((chatData != null)
                ? chatData.getChatAction() : null)) {
            FeedData actionData = presenter.getFeedData();
            String chatAction = (actionData != null)
                    ? actionData.getChatAction()
                    : null;
            Context context = view.getContext();
            new GotoExecutor(chatAction, context)
                    .execute();
        }
    }
}
