/*
 * Retrofit declaration that posts the location parameter map as the body of the upload request.
 */
package app.viewmodel.api

import com.normelix.yo.net.ApiResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface LocationApi {
    @POST("yo/user/location/upload")
    fun uploadLocation(@Body params: MutableMap<String, String>): Call<ApiResponse<Any?>>
}
