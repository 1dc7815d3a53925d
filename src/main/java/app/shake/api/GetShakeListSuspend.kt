/*
 * Runs the shake list request synchronously and returns the body's data. It returns null when no
 * body was parsed and lets exceptions from execute propagate.
 */
package app.shake.api

import app.net.ApiClient
import com.normelix.yo.ui.shake.api.ShakeInfoData
import kotlin.coroutines.Continuation

class GetShakeListSuspend(private val params: Map<String, String>, completion: Continuation<*>?) : suspend () -> ShakeInfoData? {
	override suspend fun invoke(): ShakeInfoData? {
		val response = ApiClient.create(ShakeApi::class.java)
			.getShakeList(params).execute()
		return response.body()?.let {
			it.data()
		}
	}
}
