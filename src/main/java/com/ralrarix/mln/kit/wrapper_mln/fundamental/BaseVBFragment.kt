/*
 * Base fragment that builds its view from a ViewBinding and reports visibility and lifecycle
 * changes to VdsAgent. Subclasses supply createViewBinding and setupViews; onCreateView stores the
 * binding and returns its root, and onViewCreated then calls setupViews, so the binding is ready
 * there. ViewModels come from a provider scoped to this fragment.
 */
package com.ralrarix.mln.kit.wrapper_mln.fundamental

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import androidx.fragment.app.FragmentActivity

@Instrumented
abstract class BaseVBFragment<VB : ViewBinding> : Fragment() {

    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: VB
    var viewModelProvider: ViewModelProvider? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentActivity) {
            val host = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        viewBinding = createViewBinding(inflater, container)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    abstract fun setupViews()

    abstract fun createViewBinding(layoutInflater: LayoutInflater, container: ViewGroup?): VB

    /**
     * Creates the provider on first use and reuses it; repeated calls with the same class return
     * the same ViewModel for this fragment.
     */
    open fun <T : ViewModel> getViewModel(modelClass: Class<T>): T {
        if (viewModelProvider == null) {
            viewModelProvider = ViewModelProvider(this)
        }
        return viewModelProvider!![modelClass]
    }

    /**
     * Each of these overrides calls super first, then reports to VdsAgent.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        VdsAgent.onFragmentHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        VdsAgent.onFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()
        VdsAgent.onFragmentResume(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser)
    }

}
