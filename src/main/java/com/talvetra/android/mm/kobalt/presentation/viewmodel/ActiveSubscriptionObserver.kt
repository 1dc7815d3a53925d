package com.talvetra.android.mm.kobalt.presentation.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job

/** Subscribes when its owner is created and cancels the subscription when it is destroyed. */
class ActiveSubscriptionObserver(private val subscribe: () -> Job) : DefaultLifecycleObserver {

    private var subscription: Job? = null

    override fun onDestroy(owner: LifecycleOwner) {
        subscription?.cancel()
        subscription = null
    }
    override fun onCreate(owner: LifecycleOwner) {
        subscription = subscribe()
    }

}
