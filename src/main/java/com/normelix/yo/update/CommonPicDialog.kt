/*
 * Shows a configurable confirm/cancel dialog. Callers set the text, icon and cancel flags on a new
 * instance before showing it; onViewCreated copies them into the inflated binding, and onStart
 * applies cancelability and sizes the window. Each button gets a listener built from this
 * fragment, while the nullable onConfirmClick and onCancelClick fields hold the caller's actions.
 * Values changed after the view exists are not pushed to the views again.
 */
package com.normelix.yo.update

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.dialog.DialogActionClickListener
import app.dialog.DialogCallbackClickListener
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.yo.R
import com.normelix.yo.databinding.DialogCommonBinding

class CommonPicDialog : DialogFragment() {

    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: DialogCommonBinding

    @JvmField
    var onConfirmClick: (() -> Unit)? = null
    @JvmField
    var onCancelClick: (() -> Unit)? = null

    var title: String = "提示"
    var content: String = ""
    var confirmText: String = "确认"
    var cancelText: String = "取消"
    var showIcon: Boolean = true
    var showCancelButton: Boolean = true
    /**
     * Read in onStart; false stops both the back key and outside touches from dismissing the
     * dialog.
     */
    @JvmField
    var cancelable: Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = DialogCommonBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the flags and window size are reapplied whenever the dialog
        // comes back to the foreground.
        dialog?.setCanceledOnTouchOutside(cancelable)
        dialog?.setCancelable(cancelable)
        val height = requireContext().resources.displayMetrics.heightPixels
        val width = requireContext().resources.displayMetrics.widthPixels
        // Full screen width with wrap-content height; the transparent drawable lets only the
        // layout's own background show.
        dialog?.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // showIcon false uses GONE, so unlike the cancel button the icon gives up its space.
        viewBinding.tvTitle.text = title
        viewBinding.tvContent.text = content
        viewBinding.tvConfirm.text = confirmText
        viewBinding.tvCancel.text = cancelText
        // 隐藏取消按钮时仍保留其占位
        val cancelVisibility = if (showCancelButton) View.VISIBLE else View.INVISIBLE
        viewBinding.tvCancel.visibility = cancelVisibility
        VdsAgent.onSetViewVisibility(viewBinding.tvCancel, cancelVisibility)

        if (showIcon) {
            viewBinding.ivIcon.visibility = View.VISIBLE
            viewBinding.ivIcon.setImageResource(0)
        } else {
            viewBinding.ivIcon.visibility = View.GONE
        }

        // Confirm and cancel get different listener types, each built with this fragment.
        viewBinding.tvConfirm.setOnClickListener(DialogActionClickListener(this))
        viewBinding.tvCancel.setOnClickListener(DialogCallbackClickListener(this))
    }

    override fun getTheme() = R.style.fragment_dialog_style

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
