/*
 * Retrofit POST endpoints for the discover feed list, the Alipay order-status check and the online
 * heartbeat. The first two send a string map as the request body, and the heartbeat sends none.
 * Each returns a Call of ApiResponse that runs only once it is executed or enqueued, and the check
 * and heartbeat payloads may be null.
 */
package app.feed.api

import com.normelix.yo.net.ApiResponse
import com.normelix.yo.ui.feed.data.AlipayCheck
import com.normelix.yo.ui.feed.data.FeedListData
import com.normelix.yo.ui.feed.data.HeartBeat
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface FeedApi {

    @POST("yo/nearby/discover/lists")
    fun fetchDiscoverFeeds(
        @Body params: Map<String, String>
    ): Call<ApiResponse<FeedListData>>

    /**
     * 获取订单状态
     */
    @POST("yo/pay/alipay/check")
    fun checkAlipayPayment(
        @Body params: Map<String, String>
    ): Call<ApiResponse<AlipayCheck?>>

    /**
     * 心跳
     */
    @POST("yo/user/online/heartbeat")
    fun sendHeartBeat(): Call<ApiResponse<HeartBeat?>>

}
