/*
 * Builds a suspend block that shows the exception's errorMessage through ToastHelper unless silent
 * is true.
 */
package app.net.util

import app.net.ApiException
import app.toast.ToastHelper
import kotlinx.coroutines.CoroutineScope

fun apiErrorSuspendLambda(silent: Boolean, apiException: ApiException): suspend CoroutineScope.() -> Unit = {
    if (!silent) ToastHelper.postText(apiException.errorMessage, 0)
}
