/*
 * Base view model that runs suspending requests on the IO dispatcher inside viewModelScope, so
 * they are cancelled along with the model, and turns any failure into an ApiException through
 * toApiError. launchApi delivers results and errors to callbacks on the main thread, while
 * launchRequest publishes errors through errorData. Both decide whether to show a toast from the
 * error code, where -100 marks network and parsing failures that can be kept quiet.
 */
package app.base2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.ApiException
import app.toast.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

open class BaseViewModel : ViewModel() {
    /**
     * Receives every failure from launchRequest via postValue, which may be called from the IO
     * thread; launchApi never writes here.
     */
    val errorData = MutableLiveData<ApiException>()

    /**
     * Maps a throwable to an ApiException: unknown host, JSON, timeout, connection, HTTP and
     * unrecognised errors get code -100, an ApiException passes through unchanged, and
     * cancellation gets code -10 with an empty message. For example an HttpException with status
     * 500 becomes "http code 500" with code -100.
     */
    fun toApiError(e: Throwable): ApiException {
        return when(e) {
            is UnknownHostException -> ApiException("网络异常", -100, null)
            is JSONException -> ApiException("数据异常", -100, null)
            is SocketTimeoutException -> ApiException("连接超时", -100, null)
            is ConnectException -> ApiException("连接错误", -100, null)
            is HttpException -> ApiException("http code ${e.code()}", -100)
            is ApiException -> e
            is CancellationException -> ApiException("", -10, null)
            else -> ApiException("网络错误", -100, null)
        }
    }

    /**
     * @param R T type
     * @param ignoreNetError 是否忽略网络异常
     * @param block       请求体
     * @param onSuccess   成功回调
     * @param onError     失败回调 可不给
     * @param showToast   是否显示错误信息
     */
    fun <R> launchApi(
        ignoreNetError: Boolean,
        block: suspend () -> R,
        onSuccess: ((R) -> Unit)?,
        onError: ((ApiException) -> Unit)?,
        showToast: Boolean
    ): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            runCatching { block() }
                .onSuccess { result ->
                    withContext(Dispatchers.Main) {
                        onSuccess?.invoke(result)
                    }
                }.onFailure { throwable ->
                    val apiException = toApiError(throwable)
                    withContext(Dispatchers.Main) {
                        onError?.invoke(apiException)
                        // With showToast set every error is shown; otherwise errors with code -100
                        // stay silent, and ignoreNetError silences the rest too.
                        if (showToast) {
                            ToastHelper.postText(apiException.errorMessage, 0)
                        } else {
                            if (!ignoreNetError) {
                                if (apiException.errorCode != -100) {
                                    ToastHelper.postText(apiException.errorMessage, 0)
                                }
                            }
                        }
                    }
                }
        }
    }

    fun launchRequest(ignoreNetError: Boolean,
                    block: suspend () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                block()
            } catch (e: Throwable) {
                val apiException = toApiError(e)
                errorData.postValue(apiException)
                withContext(Dispatchers.Main) {
                    if (!ignoreNetError) {
                        if (apiException.errorCode != -100) {
                            ToastHelper.postText(apiException.errorMessage, 0)
                        }
                    }
                }
            }
        }
    }
}
