/*
 * Asks for camera and storage access when the screen starts, then handles the scan result. A scan
 * that succeeds and whose text parses to a URI with a host is stored and opened in a web activity.
 * When the worker engine applies, worker extras are added to that intent. The activity finishes
 * after every result, whether or not a page was opened.
 */
package com.normelix.yo.ui.qr

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import app.core.util.CoreUtil
import app.qr.scan.ScanPermissionCallback
import app.mln.event.BaseBindingActivity
import com.normelix.yo.R
import com.normelix.yo.databinding.ActivityQrScanBinding
import com.huawei.hms.ml.scan.HmsScan
import com.talvetra.mk.bussiness.ui.MKWebActivity
import app.storage.kv.KvFacade
import app.launch.MkConfig
import app.util.StringUtils
import com.mk.worker.engine.MWCEngineConfig
import org.mwc.engine.factory.MWCFactory

class QRScanActivity:BaseBindingActivity<ActivityQrScanBinding>() {
    companion object{
        /**
         * Fallback for a missing SCAN_RESULT_CODE extra, so its absence counts as success.
         */
        const val DEFAULT_CODE = 0
    }

    override fun init() {
        CoreUtil.requestPermissions(this,
            resources.getString(R.string.permission_take_photo),
            ScanPermissionCallback(this),
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    override fun createBinding(): ActivityQrScanBinding {
        val inflate = ActivityQrScanBinding.inflate(layoutInflater)
        return inflate
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 18 with RESULT_OK and non-null data is processed; any other result,
        // such as a cancelled scan, just closes the screen.
        if (resultCode == Activity.RESULT_OK && requestCode == 18 && data != null) {
            // Any code other than 0 closes the screen without opening anything.
            if(data.getIntExtra("SCAN_RESULT_CODE", DEFAULT_CODE) == DEFAULT_CODE) {
                val obj = data.getParcelableExtra<HmsScan>("SCAN_RESULT")
                if (obj != null && obj.originalValue != null) {
                    val url = Uri.parse(obj.originalValue)
                    val strUrl = url.toString()
                    // Plain text such as "abc" parses to a URI with a null host, so nothing is
                    // stored or launched.
                    if (StringUtils.isNotEmpty(url.host)) {
                        // Saves the scanned URL under MK_TEST_JUMP_URL before launching.
                        KvFacade.putValue("MK_TEST_JUMP_URL", strUrl)
                        // Uses the configured web activity class when it is set, otherwise
                        // MKWebActivity.
                        var itn = Intent(this, MkConfig.webActivityClass ?: MKWebActivity::class.java)
                        itn.putExtra("param_start_url", strUrl)
                        // Worker extras are added only when the engine is enabled and the factory
                        // reports that no separate app activity should be created; otherwise the
                        // intent is only logged and launched as it is.
                        if (MWCEngineConfig.enabled && !TextUtils.isEmpty(strUrl) && !MWCFactory.shouldCreateMWCAppActivity(
                                strUrl
                            )
                        ) {
                            // A null result leaves the intent carrying just the start URL.
                            val workerMetaInfo = MWCFactory.parseWorkerMetaInfo(strUrl)
                            if (workerMetaInfo != null) {
                                itn.putExtra("PARAM_WORKER_ID", workerMetaInfo.workerId)
                                itn.putExtra("PARAM_SERVICE_ID", workerMetaInfo.scheme)
                            }
                        } else {
                            MWCEngineConfig.logW(
                                "MWCFactory", null as Throwable?,
                                "startWorkerBeforeActivityCreate:params @MWCEngine::enabled=%b, @url=%s, @intent=%s",
                                MWCEngineConfig.enabled, strUrl, itn
                            )
                        }
                        startActivity(itn)
                    }
                }
                finish()
            } else {
                finish()
            }
        } else {
            finish()
        }
    }
}
