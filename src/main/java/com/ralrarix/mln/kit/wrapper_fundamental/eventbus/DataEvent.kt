/*
 * Adds a typed payload; equality still compares only the action.
 */
package com.ralrarix.mln.kit.wrapper_fundamental.eventbus

open class DataEvent<D>(action: String, open val data: D) : SimpleEvent(action)
