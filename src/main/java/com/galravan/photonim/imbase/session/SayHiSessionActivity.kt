/*
 * Hosts SayHiSessionFragment in the container view and gives the window an opaque #F5F5F5 status
 * bar. onCreate inflates the layout and replaces the container with a new fragment. It reports
 * that replace to VdsAgent before committing, then applies the status bar colour. initStatusBar
 * clears the translucent flag and lets the window draw the system bar background.
 */
package com.galravan.photonim.imbase.session

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager

import com.galravan.photonim.imbase.R
import com.galravan.photonim.imbase.base.BaseActivity
import com.growingio.android.sdk.autoburry.VdsAgent

import app.display.DisplayUtils

class SayHiSessionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_say_hi_session)
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = SayHiSessionFragment()
        transaction.replace(R.id.container, fragment)
        // Passes the same transaction and fragment to the GrowingIO agent so the replace is
        // recorded before commit.
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.container, fragment, transaction)
        transaction.commit()
        setWhiteStatusBar()
    }

    private fun needTranslucentStatusBar(): Boolean {
        return false
    }

    /**
     * 状态栏强制非透明并改颜色
     */
    @SuppressLint("ResourceAsColor")
    private fun setWhiteStatusBar() {
        // DisplayUtils is used only if parseColor throws, and it gets the same string with
        // R.color.activity_bg as the fallback.
        val defaultColor = try {
            Color.parseColor("#F5F5F5")
        } catch (e: Exception) {
            DisplayUtils.parseColorOrDefault("#F5F5F5", R.color.activity_bg)
        }

        window.statusBarColor = defaultColor
        // needTranslucentStatusBar always returns false, so setStatusBarTheme(false) is always
        // applied.
        if (!needTranslucentStatusBar()) {
            setStatusBarTheme(false)
        }
    }

    override fun initStatusBar() {
        val window: Window = this.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Create a transparent status bar
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }


}
