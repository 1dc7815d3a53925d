/*
 * Blocking wrappers over IMApi: each call creates the service through ApiClient, runs execute() on
 * the caller's thread and returns the parsed body or a reshaped result. Profile lookups send all
 * ids in one request with the user's location; recent users become a JsonContactRecent carrying an
 * ec status.
 */
package com.galravan.photonim.imbase.net

import com.galravan.photonim.imbase.IMRouter
import com.galravan.photonim.imbase.utils.http.jsons.JsonContactRecent
import com.normelix.yo.net.ApiResponse
import com.normelix.yo.session.data.ChatImgData
import com.normelix.yo.session.data.ImageShell
import app.bean.container.BeanContainer
import app.net.ApiClient
import app.util.StringUtils
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

object IMRepo {
    /**
     * 获取用户信息
     */
    fun getOthersInfo(id: String): ApiResponse<ProfileData>? {
        // Delegates to the list version, so remoteIds holds just this one id.
        return getOthersInfo(listOf(id))
    }

    /**
     * 获取最近聊天的用户
     */
    fun getRecentUser(): JsonContactRecent {
        val recent = JsonContactRecent()
        // execute() blocks and throws on network failure; a non-2xx response leaves body() null.
        val response = ApiClient.create(IMApi::class.java).getRecentUsers().execute()
        val data = response.body()?.data()
        // A missing body or an empty list gives ec 1; a null chatList fails this check, so ec is 0
        // with an empty lists.
        if (data == null || data.chatList?.isEmpty() == true) {
            //没获取到数据
            recent.ec = 1
        } else {
            recent.ec = 0
            val info = JsonContactRecent.DataBean()
            info.lists = arrayListOf()
            data.chatList?.forEach {
                val listsBean = JsonContactRecent.DataBean.ListsBean()
                // The server's userId fills both id and userId; nickname is not carried over.
                listsBean.id = it.userId
                listsBean.userId = it.userId
                listsBean.type = it.type
                listsBean.isTop = it.isTop
                listsBean.regTime = it.regTime
                listsBean.avatar = it.avatar
                info.lists.add(listsBean)
            }
            recent.data = info
        }
        return recent
    }

    /**
     * 上传聊天图片
     */
    fun uploadChatImg(file: File): ApiResponse<ChatImgData>? {
        val body = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // The whole file becomes the part body under the form field fileblock, keeping its file
        // name.
        val requestBody = MultipartBody.Part.createFormData("fileblock", file.name, body)
        val iMApi = ApiClient.create(IMApi::class.java)
        return iMApi.uploadChatImg(requestBody).execute().body()
    }

    fun uploadChatShellImg(map: Map<String, String>): ApiResponse<ImageShell>? {
        return ApiClient.create(IMApi::class.java).uploadChatShellImg(map).execute().body()
    }

    /**
     * 上传聊天视频
     */
    fun uploadChatVideo(file: File): ApiResponse<ChatImgData>? {
        val body = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val requestBody = MultipartBody.Part.createFormData("fileblock", file.name, body)
        val iMApi = ApiClient.create(IMApi::class.java)
        return iMApi.uploadChatVideo(requestBody).execute().body()
    }

    /**
     * 创建请求参数，并发起网络请求获取用户信息
     */
    fun getOthersInfo(ids: List<String>): ApiResponse<ProfileData>? {

        // Ids are comma-joined, so [a, b] is sent as "a,b".
        val idSet: String = StringUtils.join(ids, ",")
        val param = HashMap<String, String>()
        // The pair is read as latitude first, longitude second.
        val userLocation = BeanContainer.getBean(IMRouter::class.java).getUserLocation()
        // Without a known location the request carries 0.0 for both.
        val lat = userLocation?.first ?: 0.0
        val lng = userLocation?.second ?: 0.0
        param["scene"] = "IM"
        param["lat"] = "$lat"
        param["lng"] = "$lng"
        param["remoteIds"] = idSet
        return ApiClient.create(IMApi::class.java).getProfile(param).execute().body()
    }

}
