package com.talvetra.camera.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * A small dialog with a spinning progress bar and a message, set up from its Builder.
 */
class CommonProgressBarDialog(context: Context, builder: Builder) : Dialog(context) {

    class Builder(val context: Context) {
        var message: CharSequence? = null
        var cancelable: Boolean = true
        var canceledOnTouchOutside: Boolean = false
    }

    val messageView: TextView = TextView(context)

    init {
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(ProgressBar(context))
            messageView.setPadding(padding, 0, 0, 0)
            messageView.text = builder.message
            addView(messageView)
        }
        setContentView(content)
        setCancelable(builder.cancelable)
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside)
    }
}
