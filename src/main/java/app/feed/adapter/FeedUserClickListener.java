/*
 * Handles a tap on a feed user entry. Quick repeat taps are ignored. An avatar event is then
 * reported with the feed data's mark, the feed model's log entries and its log id. Finally the
 * bound user's action, if not empty, is opened with GotoExecutor in the view's context.
 */
package app.feed.adapter;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.yo.ui.feed.data.FeedData;
import com.normelix.yo.ui.feed.data.FeedUser;

import java.util.LinkedHashMap;
import java.util.Map;

import app.routing.GotoRequest.GotoExecutor;
import app.track.point.PointProxyFactory;
import app.display.DisplayUtils;
import app.stats2.ContentEventReporter;
import app.tools.cache.CacheUtil;
import kotlin.jvm.internal.Intrinsics;

public final class FeedUserClickListener implements View.OnClickListener {

    public final BaseFeedItem presenter;
    public final FeedUser user;

    public FeedUserClickListener(BaseFeedItem presenter, FeedUser user) {
        this.presenter = presenter;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        BaseFeedItem presenter = this.presenter;
        FeedUser user = this.user;
        VdsAgent.lambdaOnClick(view);
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullParameter(user, "$it");
        // ignore repeated quick clicks
        if (DisplayUtils.isFastClick()) {
            return;
        }
        Map<String, String> logMap = new LinkedHashMap<>();
        FeedData data = presenter.getFeedData();
        String mark = "";
        // Null feed data and a null mark both yield an empty "stamp" value.
        if (data != null && data.getMark() != null) {
            mark = data.getMark();
        }
        logMap.put("stamp", mark);
        // Model log entries are copied after "stamp", so a "stamp" key of their own wins; a null
        // map adds nothing.
        Map<String, String> feedLogs = presenter.getFeedModel().getLogmap();
        if (feedLogs != null) {
            logMap.putAll(feedLogs);
        }
        PointProxyFactory.create(ContentEventReporter.class)
                .reportAvatar(logMap, presenter.getFeedModel().getLogid());
        // The report is sent even when the user has no action; only navigation depends on the
        // action being non-empty.
        if (CacheUtil.isNotEmpty(user.getAction())) {
            Context context = view.getContext();
            new GotoExecutor(user.getAction(), context)
                    .execute();
        }
    }
}
