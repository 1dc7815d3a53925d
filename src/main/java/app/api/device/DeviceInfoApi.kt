/*
 * Retrofit declaration of a form-encoded POST that uploads device identifiers, the native user
 * agent and a launch flag, all sent as strings, from a suspending call.
 */
package app.api.device

import com.normelix.yo.net.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface DeviceInfoApi {
    @FormUrlEncoded
    @POST("/yo/log/deviceInfo")
    suspend fun uploadDeviceInfo(
        @Field("oaid") oaid: String,
        @Field("imei") imei: String,
        @Field("androidid") android_id: String,
        @Field("nativeUA") nativeUA: String,
        @Field("isLaunch") isLaunch: String,
    ): ApiResponse<Any>

}
