/*
 * Base activity shared by the IM screens. It registers with the default EventBus from onCreate
 * until onDestroy, and it hands itself to ImBaseBridge when certain status events arrive.
 * Subclasses opt in to custom status bar coloring by overriding enableStatusBarColor and
 * isLightTheme. Every setContentView overload first colors the bar, then installs the content,
 * then binds ButterKnife views against the decor view. Fragments are swapped in through
 * replaceFragment, which reports each replace to VdsAgent before committing.
 */
package com.galravan.photonim.imbase.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.galravan.photonim.imbase.ImBaseBridge;
import com.galravan.photonim.imbase.utils.StatusBarUtils;
import com.galravan.photonim.imbase.utils.event.IMStatus;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralrarix.mln.kit.wrapper_fundamental.R;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends AppCompatActivity {

    public BaseActivity() {
    }

    /**
     * Picks the light or dark color resource from isLightTheme. It is read only by initStatusBar,
     * and only when enableStatusBarColor is true.
     */
    public int getCustomStatusBarColor() {

        return this.isLightTheme() ? this.getResources().getColor(R.color.status_bar_color_light) : this.getResources().getColor(R.color.status_bar_color_dark);
    }

    public void initStatusBar() {
        // This is off by default, so the bar keeps the color set in onCreate unless a subclass
        // overrides enableStatusBarColor.
        if (this.enableStatusBarColor()) {
            this.setStatusBarColor(this.getCustomStatusBarColor(), this.isLightTheme());
        }

    }

    public boolean isLightTheme() {
        return true;
    }

    public boolean enableStatusBarColor() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseImStatusChange(IMStatus event) {
        // Only statuses 2 and 3 reach onKickUser; any other value passes through the switch with
        // no effect. The subscribe mode makes this run on the main thread.
        switch(event.status) {
            case 2:
            case 3:
                ImBaseBridge.getInstance().onKickUser(this);
        }

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same object is unregistered in onDestroy, before super.onDestroy. Keep the two calls
        // paired.
        EventBus.getDefault().register(this);
        StatusBarUtils.setColor(this, -1);
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void replaceFragment(int container, Fragment fragment) {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Both VdsAgent calls receive the transaction before it is committed, so keep them
        // ahead of commit().
        transaction.replace(container, fragment, null);
        VdsAgent.onFragmentTransactionReplace(transaction, container, fragment, null, transaction);
        VdsAgent.onFragmentTransactionReplace(transaction, container, fragment, transaction);
        transaction.commit();
    }

    public Fragment replaceNewFragment(int container, String fragmentName) {
        return this.replaceNewFragment(container, fragmentName, (Bundle)null);
    }

    /**
     * Fragment.instantiate resolves fragmentName as a class name, so it must name a Fragment
     * subclass with a public no-argument constructor. A null bundle leaves the fragment without
     * arguments.
     */
    public Fragment replaceNewFragment(int container, String fragmentName, Bundle bundle) {
        Fragment fragment = Fragment.instantiate(this, fragmentName);
        fragment.setArguments(bundle);
        this.replaceFragment(container, fragment);
        return fragment;
    }

    public void setContentView(View view) {
        // The status bar is set up before the content is installed. Binding against the decor view
        // lets bound fields reach views anywhere in the window.
        this.initStatusBar();
        super.setContentView(view);
        ButterKnife.bind(this, this.getWindow().getDecorView());
    }

    public void setContentView(int layoutResID) {
        this.initStatusBar();
        super.setContentView(layoutResID);
        ButterKnife.bind(this, this.getWindow().getDecorView());
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        this.initStatusBar();
        super.setContentView(view, params);
        ButterKnife.bind(this, this.getWindow().getDecorView());
    }

    public void setStatusBarColor(int color, boolean isLightMode) {
        // Light mode calls setStatusBarTheme(false), which sets the dark-icon flag, so a light bar
        // gets dark icons.
        if (isLightMode) {
            StatusBarUtils.setColor(this, color, 0);
            this.setStatusBarTheme(false);
        } else {
            StatusBarUtils.setColor(this, color, 0);
            this.setStatusBarTheme(true);
        }

    }

    public void setStatusBarTheme(boolean isLightMode) {
        View decorView = this.getWindow().getDecorView();
        if (decorView != null) {
            int vis = decorView.getSystemUiVisibility();
            // 8192 is View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR (dark status bar icons)
            if (isLightMode) {
                // -8193 is the complement of 8192, so this clears only the dark-icon bit and
                // leaves the other visibility flags as they were.
                vis &= -8193;
            } else {
                vis |= 8192;
            }

            decorView.setSystemUiVisibility(vis);
        }

        // This runs even when the decor view is null, and it passes the same flag on unchanged.
        this.setupStatusBarForOtherSystem(isLightMode);
    }

    public void setupStatusBarForOtherSystem(boolean isLightMode) {
        if (isLightMode) {
            // Dark text is requested exactly when the light-mode flag is false, which matches the
            // flag set in setStatusBarTheme.
            StatusBarUtils.setTextDark(this, false);
        } else {
            StatusBarUtils.setTextDark(this, true);
        }

    }
}
