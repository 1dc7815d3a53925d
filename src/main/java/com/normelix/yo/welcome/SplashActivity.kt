/*
 * Runs a fixed chain of launch interceptors when the splash screen is created, then leaves it
 * either by finishing alone or by opening MainActivity first. A result marked launched, or an
 * InterceptException, only finishes; a result not marked launched, or any other Exception, opens
 * MainActivity. The static firstLaunch flag is read into the chain before navigation and cleared
 * by every navigation.
 */
package com.normelix.yo.welcome

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.interceptor.InterceptException
import app.interceptor.InterceptorChain
import app.interceptor.launch.InstallTimeInterceptor
import app.interceptor.launch.LoginCheckInterceptor
import app.interceptor.launch.LoginGuardInterceptor
import app.interceptor.launch.PushClickInterceptor
import app.interceptor.launch.ResultInterceptor
import app.interceptor.launch.SplashLaunchChain
import com.normelix.yo.MainActivity

class SplashActivity : AppCompatActivity() {
    companion object {
        /**
         * 标记应用是否处于：刚冷启完成，且是第一次起屏页处理。
         *
         * app完全杀死后就重置为初始值。
         */
        @JvmField
        var firstLaunch = true
    }



    /**
     * Clears firstLaunch first, so only the first splash pass after process start sees true;
     * finish() runs on both paths.
     */
    fun navigateToMain(toMain: Boolean) {
        firstLaunch = false
        if (toMain) {
            startActivity(Intent(this, MainActivity::class.java))
        }
        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            val interceptors = listOf(
                    InstallTimeInterceptor(),
                    ResultInterceptor(),
                    LoginGuardInterceptor(),
                    LoginCheckInterceptor(),
                    PushClickInterceptor()
            )
            val launchChain = SplashLaunchChain(this, intent, firstLaunch)
            if (interceptors.size <= 0) {
                // AssertionError is an Error, not an Exception, so the catch below would not
                // handle it.
                throw AssertionError()
            }
            // Interceptor 0 is called directly, with a chain that holds the whole list and starts
            // at index 1.
            InterceptorChain(1, interceptors, launchChain).let {
                val result = interceptors[0].intercept(it)
                if (result.launched) {
                    navigateToMain(false)
                } else {
                    navigateToMain(true)
                }
            }
        } catch (e: Exception) {
            if (e is InterceptException) {
                navigateToMain(false)
            } else {
                navigateToMain(true)
            }
        }
    }


}
