/*
 * Runs the check request synchronously and returns the body's data. It returns null when no body
 * was parsed and lets exceptions from execute propagate.
 */
package app.shake.api

import app.net.ApiClient
import com.normelix.yo.ui.shake.api.CheckInfoData
import kotlin.coroutines.Continuation

class CheckShakeSuspend(private val params: Map<String, String>, completion: Continuation<*>?) : suspend () -> CheckInfoData? {
	override suspend fun invoke(): CheckInfoData? {
		val response = ApiClient.create(ShakeApi::class.java)
			.checkShake(params).execute()
		return response.body()?.let {
			it.data()
		}
	}
}
