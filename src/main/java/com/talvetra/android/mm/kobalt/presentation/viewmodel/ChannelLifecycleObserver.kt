package com.talvetra.android.mm.kobalt.presentation.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow

/** Opens a channel while its owner is started and closes it when stopped; the channel's scope ends with the owner. */
class ChannelLifecycleObserver(
    private val scope: CoroutineScope,
    @JvmField val active: MutableStateFlow<Boolean>
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> active.value = true
            Lifecycle.Event.ON_STOP -> active.value = false
            Lifecycle.Event.ON_DESTROY -> scope.cancel()
            else -> {}
        }
    }

}
