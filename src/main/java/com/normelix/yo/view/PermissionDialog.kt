/*
 * DialogFragment that shows a title in a cancelable window anchored to the top and 90% of the
 * screen wide. The title travels through the fragment's arguments bundle: the show methods write
 * it, and onViewCreated reads it into the bound title view. The view binding is built by hand from
 * the inflated layout.
 */
package com.normelix.yo.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.ralrarix.mln.kit.wrapper_fundamental.R

import app.security.databinding.DialogPermissionBinding

import app.startup.dialog.showSafely

class PermissionDialog : DialogFragment() {

    private lateinit var viewBinding: DialogPermissionBinding
    /**
     * Reading with no arguments yields an empty string, and writing creates the arguments bundle
     * on first use.
     */
    private var title: String
        get() = arguments?.getString("title") ?: ""
        set(value) = (arguments ?: Bundle().also { arguments = it }).putString("title", value)
    override fun getTheme() = R.style.permission_dialog_style

    /**
     * The title is stored in the arguments before showing, and onViewCreated reads it. Any
     * exception during showing is swallowed, and the dialog simply does not appear.
     */
    fun showInFragment(fg:Fragment, title: String, tag: String) {
        try {
            if (!fg.isAdded) return
            val m = fg.childFragmentManager
            this.title = title
            showSafely(m, tag)
        }catch (e : Exception) {

        }

    }

    /**
     * Same flow as showInFragment but on the activity's fragment manager; a finishing activity is
     * skipped and exceptions are swallowed.
     */
    fun showInActivity(ac: FragmentActivity, title: String, tag: String) {
        try {
            if (ac.isFinishing) return
            val m = ac.supportFragmentManager
            this.title = title
            showSafely(m, tag)
        }catch (e : Exception) {

        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.dialog_permission, container, false)
        // If the title view is missing, this throws NullPointerException naming the resource id.
        val titleId = R.id.tv_title
        val titleView = root.findViewById<TextView>(titleId)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(titleId)
            )
        // The root is cast to FrameLayout, so the layout's root must be one.
        viewBinding = DialogPermissionBinding(root as FrameLayout, titleView)
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()
        if (!this.isAdded)
            return
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(true)
        // Width is 90% of the display width in pixels, so 1080 becomes 972.
        var width = requireContext().resources.displayMetrics.widthPixels * 0.9
        dialog?.window?.setGravity(Gravity.TOP)
        dialog?.window?.setLayout(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.tvTitle.text = title
    }
}
