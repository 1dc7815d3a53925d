package com.talvetra.android.mm.kobalt.presentation.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Creates a lazily made value (a view model) when its owner is created. */
class LazyLifecycleObserver(private val lazy: Lazy<*>) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        lazy.value
    }

}
