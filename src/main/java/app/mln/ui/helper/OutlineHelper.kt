/*
 * Declares a singleton object with no members.
 */
package app.mln.ui.helper

object OutlineHelper
