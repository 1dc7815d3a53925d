/*
 * Base class that maps lifecycle events to user session hooks: create runs onLogin, start
 * onOnline, stop onOffline and destroy onLogout. Each hook is empty until a subclass overrides it.
 */
package com.talvetra.android.mm.kobalt.presentation.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * 用户生命周期观察者
 *
 * 针对登入、登出、上线、离线等操作配置使用
 */
open class UserLifecycleObserver : LifecycleObserver{

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    open fun onLogin() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    open fun onOnline() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onOffline() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onLogout() {
    }

}
