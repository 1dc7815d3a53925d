package com.normelix.yo.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.camera.PhotoSelectPermissionCallback
import app.core.util.CoreUtil
import app.main.core.camera.util.GotoHelper
import com.normelix.yo.R
import com.talvetra.ucrop.UCropActivity
import org.json.JSONArray
import org.json.JSONObject

/**
 * Photo picking opened by the goto "goto_select_photo" with its JSON in the "data" extra: once
 * storage may be read, PhotoSelectPermissionCallback opens the picture selector and
 * SelectPhotoCallback takes the picks (crop with request code 69, or the goto result at once).
 */
class PhotoSelectCropActivity : AppCompatActivity() {

    companion object {
        const val REQUEST_CROP: Int = 69

        /** The crop's output (OutputUri in its result), as {"paths": [...]}. */
        @JvmStatic
        fun getCropPaths(data: Intent?): JSONObject {
            val output = data?.getParcelableExtra<Uri>(UCropActivity.EXTRA_PREFIX + ".OutputUri")
            return JSONObject().put("paths", JSONArray(listOfNotNull(output?.path)))
        }
    }

    @JvmField
    var targetRoute: String = ""

    @JvmField
    var selectedPath: String = ""

    @JvmField
    var fromPage: String = ""

    @JvmField
    val selectPaths: ArrayList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val params = intent.getStringExtra("data") ?: "{}"
        CoreUtil.requestPermissions(
            this, resources.getString(R.string.permission_take_photo),
            PhotoSelectPermissionCallback(this, params),
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    /** The picked paths, as {"paths": [...]}. */
    fun getOriginPaths(): JSONObject {
        val result = JSONObject()
        result.put("paths", JSONArray(selectPaths))
        return result
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK) {
                GotoHelper.applyGotoResult(this, targetRoute, getCropPaths(data))
            }
            finish()
        }
    }
}
