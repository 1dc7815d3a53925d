/*
 * The same as BaseDialogFragment, but it returns the half-dialog style as its theme.
 */
package com.normelix.yo.view

import com.normelix.yo.R

import androidx.viewbinding.ViewBinding

abstract class BaseAnimDialogFragment<VB : ViewBinding> : BaseDialogFragment<VB>() {
    override fun getTheme(): Int = R.style.fragment_dialog_style_HalfDialog
}
