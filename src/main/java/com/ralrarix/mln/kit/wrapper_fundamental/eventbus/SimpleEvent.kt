/*
 * Event identified solely by its action string: equality and hashing ignore any subclass payload,
 * and equals(String) compares the action directly with a nullable string.
 */
package com.ralrarix.mln.kit.wrapper_fundamental.eventbus

import android.text.TextUtils

open class SimpleEvent(val action: String) {

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is SimpleEvent) {
            return false
        }
        return TextUtils.equals(action, other.action)
    }

    override fun hashCode(): Int {
        return action.hashCode()
    }

    fun equals(action: String?) = TextUtils.equals(this.action, action)
}
