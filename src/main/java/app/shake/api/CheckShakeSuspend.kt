package app.shake.api

import app.net.ApiClient
import com.normelix.yo.ui.shake.api.CheckInfoData

suspend fun checkShakeSuspend(params: Map<String, String>): CheckInfoData? {
	val response = ApiClient.instance.create(ShakeApi::class.java)
		.checkShake(params).execute()
	return response.body()?.let {
		it.data()
	}
}
