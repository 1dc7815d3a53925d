/*
 * Declares operations for opening a profile or the interactive-notification screen, pushing an
 * unread count, event and impression logging, and reading an optional location pair.
 */
package com.galravan.photonim.imbase

import android.content.Context
import android.view.View

interface IMRouter {

    fun gotoProfile(context: Context, userId: String)
    fun gotoNotifyInteractive(context: Context)
    fun updateUnread(context: Context, unreadNum: String)

    fun upload(type: String, params: Map<String, String>?)
    fun pv(type: String)
    fun markImpression(eventId: String, view: View, map: Map<String, String>?, globalId: String)

    fun getUserLocation(): Pair<Double, Double>?
}
