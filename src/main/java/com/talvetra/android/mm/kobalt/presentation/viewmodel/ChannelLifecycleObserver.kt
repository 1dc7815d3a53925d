package com.talvetra.android.mm.kobalt.presentation.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.util.CoroutineUtils

class ChannelLifecycleObserver : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> throw NullPointerException()
            Lifecycle.Event.ON_STOP -> throw NullPointerException()
            Lifecycle.Event.ON_DESTROY -> CoroutineUtils.cancel(null, null, 1, null)
            else -> {}
        }
    }

}
