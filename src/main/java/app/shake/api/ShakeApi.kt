/*
 * Declares two Retrofit POST endpoints that send the parameter map as the request body, with paths
 * resolved against the client's base URL. Each returns an unstarted Call that the caller must
 * execute.
 */
package app.shake.api

import com.normelix.yo.net.ApiResponse
import com.normelix.yo.ui.shake.api.CheckInfoData
import com.normelix.yo.ui.shake.api.ShakeInfoData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ShakeApi {

    @POST("yo/nearby/gacha/index")
    fun getShakeList(@Body body: Map<String, String>): Call<ApiResponse<ShakeInfoData>>

    @POST("yo/nearby/gacha/check")
    fun checkShake(@Body body: Map<String, String>): Call<ApiResponse<CheckInfoData>>
}
