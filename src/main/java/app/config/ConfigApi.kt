/*
 * Declares the Retrofit endpoint that posts form-encoded parameters to the v2 config service and
 * returns a map-typed response.
 */
package app.config

import com.normelix.yo.net.ApiResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ConfigApi {
    @FormUrlEncoded
    @POST("/yo/app/configv2")
    suspend fun fetchConfigV2(@FieldMap params: Map<String, String>): ApiResponse<Map<*, *>>
}
