/*
 * Serves as a process-wide LifecycleOwner whose lifecycle is the registry of the UidLifecycleOwner
 * stored under the "__UNKNOWN_USER__" key, created on first request. GlobalUserLifecycle records
 * observers without duplicates and forwards them to that registry. It also observes the registry
 * itself, so its observers can be added again after a destroy.
 */
package com.talvetra.android.mm.kobalt.presentation.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import lifecycle.UidLifecycleOwner

/**
 * 用户生命周期作用域
 */

object UserLifecycleStore: LifecycleOwner {

    @JvmField
    var userLifecycles: MutableMap<String, UidLifecycleOwner> = LinkedHashMap()

    @JvmField
    val globalUserLifecycle = lazy { GlobalUserLifecycle() }

    /**
     * Synchronized so that concurrent first calls create and store only one owner under the key.
     */
    @Synchronized
    override fun getLifecycle(): Lifecycle {
        return userLifecycles["__UNKNOWN_USER__"]?.lifecycleRegistry
                ?: UidLifecycleOwner("").also { it ->
                    userLifecycles["__UNKNOWN_USER__"] = it
                }.lifecycleRegistry
    }

    class GlobalUserLifecycle : Lifecycle(), LifecycleEventObserver  {

        @JvmField
        val observers: MutableList<LifecycleObserver> = mutableListOf()

        init {
           addObserver(this)
        }

        override fun addObserver(observer: LifecycleObserver) {
            val observers = this.observers
            if (observers.contains(observer)) return

            observers.add(observer)
            lifecycle.addObserver(observer)
        }

        /**
         * lifecycle is looked up again on each use, so on ON_DESTROY every recorded observer, this
         * one included, is added to whichever registry the key holds at that moment.
         */
        override fun onStateChanged(source: LifecycleOwner, event: Event) {
            if (event == Event.ON_DESTROY) {
                this.observers.forEach {
                    lifecycle.addObserver(it)
                }
            }
        }

        override fun removeObserver(observer: LifecycleObserver) {
            observers.remove(observer)
            (lifecycle as LifecycleRegistry)
                    .removeObserver(observer)
        }

        override fun getCurrentState(): State {
            return (lifecycle as LifecycleRegistry).currentState
        }

    }

}
