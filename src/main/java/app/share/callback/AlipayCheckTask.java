/*
 * Asks the server, from a background task, whether an Alipay trade has been paid, and feeds the
 * reply back into the pay helper. doInBackground puts the stored trade number and product id into
 * a request map, runs the call synchronously and switches on the returned code. Code 0 resets the
 * helper's retry counter and reports success. Code 10001 schedules another query. Code 10002
 * resets the counter without reporting. Any other code, null data or thrown exception ends the
 * task with nothing done.
 */
package app.share.callback;

import com.normelix.yo.net.ApiResponse;
import com.normelix.yo.ud.LTPayHelper;
import com.normelix.yo.ui.feed.data.AlipayCheck;

import java.util.HashMap;

import app.executor.BackgroundTaskRunner;
import app.executor.MainThreadHandler;
import app.feed.api.FeedApi;
import app.net.ApiClient;
import app.toast.ToastHelper;

public class AlipayCheckTask extends BackgroundTaskRunner.BackgroundTask {
    public final LTPayHelper helper;
    public final String tradeNo;
    public final String productId;

    public AlipayCheckTask(LTPayHelper helper, String tradeNo, String productId) {
        super();
        this.helper = helper;
        this.tradeNo = tradeNo;
        this.productId = productId;
    }

    @Override
    public Object doInBackground(Object[] input) throws Exception {
        HashMap params = new HashMap();
        params.put("tradeNo", tradeNo);
        params.put("productId", productId);
        try {
            // execute() blocks until the reply arrives, so this must run off the main thread; a
            // null body makes the chained data() call throw inside the try, and the catch swallows
            // it.
            AlipayCheck data = (AlipayCheck) ((ApiResponse) ApiClient.INSTANCE.create(FeedApi.class).checkAlipayPayment(params).execute().body()).data();
            if (data != null) {
                switch (data.getCode()) {
                    case 0:
                        // Code 0 counts as paid: the counter goes back to zero and notifyPayResult
                        // is called with true.
                        helper.payRetryCount = 0;
                        ToastHelper.postText("", 0);
                        LTPayHelper.notifyPayResult(helper, true);
                        break;
                    case 10001:
                        ToastHelper.postText("", 0);
                        // The next query is posted through MainThreadHandler with this task's
                        // hashCode and a delay of 300; it calls retryQueryPayResult with the same
                        // trade number and product id.
                        MainThreadHandler.postDelayed(hashCode(), new Runnable() {
                            @Override
                            public void run() {
                                LTPayHelper.retryQueryPayResult(helper, tradeNo, productId);
                            }
                        }, 300);
                        break;
                    case 10002:
                        // Code 10002 ends the loop: the counter is reset, but notifyPayResult is
                        // never called.
                        helper.payRetryCount = 0;
                        ToastHelper.postText("", 0);
                        break;
                }
            }
        } catch (Exception e) {
            // ignored
        }
        return null;
    }
}
