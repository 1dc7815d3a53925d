package com.talvetra.android.mm.kobalt.presentation.viewmodel

import android.app.Application
import androidx.activity.ComponentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The kobalt view-model observers on a screen's life: made on create, active while started, ended on destroy. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KobaltObserversTest {

    @Test
    fun observersFollowTheirOwnersLife() {
        val screen = Robolectric.buildActivity(ComponentActivity::class.java)
        val scope = CoroutineScope(Job())
        val active = MutableStateFlow(false)
        val subscription = Job()
        var made = 0
        screen.get().lifecycle.addObserver(ChannelLifecycleObserver(scope, active))
        screen.get().lifecycle.addObserver(ActiveSubscriptionObserver { subscription })
        screen.get().lifecycle.addObserver(LazyLifecycleObserver(lazy { ++made }))

        screen.create()
        assertEquals(1, made)
        assertFalse(active.value)
        screen.start()
        assertTrue(active.value)
        screen.stop()
        assertFalse(active.value)
        assertTrue(subscription.isActive)
        screen.destroy()
        assertTrue(subscription.isCancelled)
        assertFalse(scope.isActive)
    }
}
