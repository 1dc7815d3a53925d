/*
 * Declares Retrofit POST endpoints that return ApiResponse-wrapped calls: two start-up requests,
 * parsing a code from a string map, and a post to a URL the caller supplies.
 */
package app.api

import com.normelix.yo.net.ApiResponse
import com.normelix.yo.session.data.CodeData
import com.normelix.yo.session.data.ImToken
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface ApiService {

    @POST("yo/app/coldStart")
    fun coldStart(): Call<ApiResponse<ImToken>>

    @POST("yo/share/parseCode")
    fun parseCode(@Body params: Map<String, String>): Call<ApiResponse<CodeData>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root instead of appending
     * it to the base URL's path.
     */
    @POST("/yo/app/hotStart")
    fun hotStart(): Call<ApiResponse<Any>>

    @POST
    fun postUrl(@Url url: String, @Body params: Map<String, String>): Call<ApiResponse<Any>>

}
