package com.talvetra.android.mm.kobalt.presentation.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ActiveSubscriptionObserver : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        throw NullPointerException()
    }
    override fun onCreate(owner: LifecycleOwner) {
        throw NullPointerException()
    }

}
