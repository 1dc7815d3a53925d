package app.shake.api

import app.net.ApiClient
import com.normelix.yo.ui.shake.api.ShakeInfoData

suspend fun getShakeListSuspend(params: Map<String, String>): ShakeInfoData? {
	val response = ApiClient.instance.create(ShakeApi::class.java)
		.getShakeList(params).execute()
	return response.body()?.let {
		it.data()
	}
}
