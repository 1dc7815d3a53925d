/*
 * Loading dialog with a transparent window background that ignores outside touches and shows an
 * optional message from a fixed layout.
 */
package com.normelix.yo.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.normelix.yo.R

import app.util.CoroutineUtils

class LoadingDialog(context: Context, content: String, cancelAble: Boolean) :
    Dialog(context, R.style.fragment_dialog_style_Loading) {
    private val contentText: TextView

    init {
        setContentView(R.layout.luasdk_loading_diloag_common)
        setCancelable(cancelAble)
        setCanceledOnTouchOutside(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Must be assigned before setContent on the next line, which reads it.
        contentText = findViewById(R.id.dialog_content)
        setContent(content)
    }

    /**
     * Dismisses only while showing, and logs any failure instead of throwing it.
     */
    fun dismissSafely() {
        try {
            if (isShowing) dismiss()
        } catch (e: Throwable) {
            CoroutineUtils.logThrowable(e)
        }
    }

    fun setContent(content: String?) {
        // Null or empty text hides the label rather than leaving a blank line.
        if (TextUtils.isEmpty(content)) {
            contentText.visibility = View.GONE
        } else {
            contentText.visibility = View.VISIBLE
            contentText.text = content
        }
    }
}
