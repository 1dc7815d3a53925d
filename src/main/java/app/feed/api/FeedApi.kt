package app.feed.api

import b0.d
import b0.h0.o_2
import com.normelix.yo.net.ApiResponse
import com.normelix.yo.ui.feed.data.AlipayCheck
import com.normelix.yo.ui.feed.data.FeedListData
import com.normelix.yo.ui.feed.data.HeartBeat

/**
 * The check and heartbeat calls declare a nullable payload, so callers must handle a response that
 * carries no data.
 */
interface FeedApi {

    @o_2("yo/nearby/discover/lists")
    fun fetchDiscoverFeeds(
        @b0.h0.a params: Map<String, String>
    ): d<ApiResponse<FeedListData>>

    /**
     * 获取订单状态
     */
    @o_2("yo/pay/alipay/check")
    fun checkAlipayPayment(
        @b0.h0.a params: Map<String, String>
    ): d<ApiResponse<AlipayCheck?>>

    /**
     * 心跳
     */
    @o_2("yo/user/online/heartbeat")
    fun sendHeartBeat(): d<ApiResponse<HeartBeat?>>

}
