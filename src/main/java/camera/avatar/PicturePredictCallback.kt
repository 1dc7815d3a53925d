/*
 * Handles a saved picture. It scores the file with JusticeManager and then, inside the view
 * model's launchApi, uploads the file. It creates a shell from the uploaded filename and the
 * scores, and folds the result into the goto JSON held in scene. The rewritten goto string is
 * posted to scenes, and failures show up as CameraEvent codes on events.
 */
package camera.avatar

import app.photo.quality.FileResultCallback
import app.ixlato.util.logError
import app.ixlato.util.logInfoWithTag
import camera.event.CameraEvent
import app.net.ApiClient
import app.upload.UploadApi
import app.justice.JusticeManager
import com.galravan.mdlog.MDLog
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject
import java.io.File

class PicturePredictCallback(private val viewModel: AvatarCameraViewModel, private val scene: String, private val guid: String) : FileResultCallback {
    public override fun onSuccess(file: File?, resultFile: File?, i: Int) {
        // A null file returns here without posting anything, so the screen gets neither a scene
        // nor an error code.
        if (file == null) {
            return
        }
        try {
            val path = file.absolutePath
            // Detection runs on the calling thread before the network block is launched.
            val predictInfo = JusticeManager.detectPicture(path)
            MDLog.i("predictPicture=", predictInfo)
            this.viewModel.launchApi(false, {
                val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
                val uploadResponse = ApiClient.create(UploadApi::class.java).uploadAvatar(MultipartBody.Part.createFormData("fileblock", file.name, fileBody)).execute().body()
                uploadResponse?.data()?.also { model ->
                            val params: HashMap<String, Any?> = hashMapOf("guid" to model.filename, "scene" to this.guid)
                            params["predictInfo"] = predictInfo
                            val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONObject(params as kotlin.collections.MutableMap<*, *>).toString())
                            val commitResponse = ApiClient.create(UploadApi::class.java).createShell(requestBody).execute().body()
                            val commitInfo = if (commitResponse == null) null else commitResponse.data()
                            val gotoData = JSONObject(this.scene)
                            val gotoObject = gotoData.optJSONObject("goto")
                            val param = if (gotoObject == null) null else gotoObject.optString("param")
                            // param is read as a string, the same form GotoHelper writes. A
                            // missing or empty param starts from an empty object.
                            val paramObject = if (param.isNullOrEmpty()) JSONObject("{}") else JSONObject(param)
                            paramObject.put("result", Gson().toJson(commitInfo))
                            paramObject.put("scene", this.guid)
                            if (gotoObject != null) {
                                // param is stored back as a JSON string. Without a goto node, the
                                // result and scene are never added to the output.
                                gotoObject.put("param", paramObject.toString())
                             }
                            val gotoString = gotoData.toString()
                            
                            logInfoWithTag(gotoString, "Avatar_GOTO")
                            this.viewModel.scenes.postValue(gotoString)
                        }
            }, null, {
                // The lambda given to launchApi after null sets code 4, the same code the catch
                // below uses.
                this.viewModel.events.value = CameraEvent(4)
             }, false)
         } catch (th: Throwable) {
            logError(th, "YoRecordCameraHelper")
            this.viewModel.events.value = CameraEvent(4)
         }
     }

    public override fun onFailure(message: String?) {
        // A failed save reports code 1, which is kept apart from code 4 for upload or processing
        // failures.
        this.viewModel.events.value = CameraEvent(1)
    }
}
