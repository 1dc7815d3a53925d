package com.talvetra.android.mm.kobalt.presentation.di

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/** Ends a scope bound to a lifecycle owner when the owner is destroyed. */
internal class ScopeObserver(private val scope: CoroutineScope) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        scope.cancel()
    }

}
