/*
 * Runs the Alipay SDK's payV2 for an order string against the foreground activity and acts on the
 * returned resultStatus. The status is matched to a PayResult entry to get a message. Status 9000
 * reports success to the helper and shows that message. Statuses 6004 and 8000 hand the trade
 * number and product id in params to retryQueryPayResult, so the server is asked for the final
 * state. Any other status only shows the message.
 */
package app.share.callback;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.normelix.yo.ud.LTPayHelper;

import java.util.Map;

import app.executor.BackgroundTaskRunner;
import app.lifecycle.ActivityTracker;
import app.media.PayResult;
import app.toast.ToastHelper;

public class AlipayPayTask extends BackgroundTaskRunner.BackgroundTask {
    public final LTPayHelper helper;
    public final String orderInfo;
    public final Map params;

    public AlipayPayTask(LTPayHelper helper, String orderInfo, Map params) {
        super();
        this.helper = helper;
        this.orderInfo = orderInfo;
        this.params = params;
    }

    @Override
    public Object doInBackground(Object[] input) throws Exception {
        Activity activity;
        ActivityTracker.ActivityRecord record;
        // The activity is the one in ActivityTracker's record for the current key; with no key or
        // no record, the SDK is given null.
        if (ActivityTracker.currentActivityKey != null && (record = ActivityTracker.activityRecords.get(ActivityTracker.currentActivityKey)) != null) {
            activity = record.activity;
        } else {
            activity = null;
        }
        // payV2 blocks until the payment flow returns, which is why this runs as a background
        // task; the second argument is the SDK's show-loading flag.
        Map result = new PayTask(activity).payV2(orderInfo, true);
        if (result != null && result.containsKey("resultStatus")) {
            String code = (String) result.get("resultStatus");
            // A linear search over PayResult values; a status that matches no entry keeps OTHER,
            // so the default branch still has a message to show.
            PayResult message = PayResult.OTHER;
            for (PayResult item : PayResult.values()) {
                if (item.code.equals(code)) {
                    message = item;
                    break;
                }
            }

            // A resultStatus key that maps to null passes the containsKey check, but the string
            // switch then throws a NullPointerException.
            switch (code) {
                case "9000":
                    LTPayHelper.notifyPayResult(helper, true);
                    ToastHelper.postText(message.message, 0);
                    break;
                case "6004":
                case "8000":
                    LTPayHelper.retryQueryPayResult(helper, (String) params.get("trade_no"), (String) params.get("productId"));
                    break;
                default:
                    ToastHelper.postText(message.message, 0);
                    break;
            }
        }
        return null;
    }
}
