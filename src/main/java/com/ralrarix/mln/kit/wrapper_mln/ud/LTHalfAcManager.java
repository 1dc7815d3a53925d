/*
 * Holds static Lua-facing hooks for a half-screen page that pass work to whatever listener is
 * stored in the static ViewChangeHolder.listener field. One hook hands a view to that listener,
 * and another asks it to finish. The field is copied into a local variable before the null check,
 * so the reference that was checked is the one that gets called.
 */
package com.ralrarix.mln.kit.wrapper_mln.ud;

import android.view.View;

import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;

import app.mln.event.ViewChangeHolder;

/**
 * Class: LTHalfAcManager <br>
 * <p>
 *     半屏管理类
 * </p>
 */
@MLN(type = MLN.Type.Static)
@LuaClass(isStatic = true)
public class LTHalfAcManager {

    /**
     * 将半屏的view与半屏的controller映射绑定 <br>
     */
    @LuaBridge
    public static void halfLuaScrollBaseView(View view) {
        // 当映射关系有效时进行绑定
        if (view != null) {
            // 关联回调监听
            ViewChangeHolder.ViewChangeListener listener = ViewChangeHolder.listener;
            // Without a registered listener the view is dropped silently, and a null view never
            // reaches the listener.
            if (listener != null) {
                listener.onViewChange(view);
            }
        }
    }

    /**
     * 关闭本页面 <br>
     */
    @LuaBridge
    public static void closeHalfIxlaToController() {
        ViewChangeHolder.ViewChangeListener listener = ViewChangeHolder.listener;
        // Without a registered listener, the close request does nothing.
        if (listener != null) {
            listener.onFinished();
        }
    }

    @LuaBridge
    public static void closeAllHalfIxlaToController(String urlRoute) {
    }


    @LuaBridge
    public static void addCurrentControllerToGroup() {
    }


    @LuaBridge
    public static void setBackgroundColor(String colorHexString) {
    }

    @LuaBridge
    public static void setBackgroundAlpha(float alpha) {
    }

    @LuaBridge
    public static void setSubScrollScrollEnableWhenTop(float scrollheight) {
    }
}
