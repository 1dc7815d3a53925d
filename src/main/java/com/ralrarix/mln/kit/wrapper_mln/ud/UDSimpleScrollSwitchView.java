/*
 * Builds and drives a LuaScrollSwitchView as Lua userdata. Whenever the base class asks for its
 * view, createScrollSwitchView assembles a fresh panel: a rounded content container with a centred
 * handle header, and a gradient strip behind it. The panel is stored in scrollSwitchView, which
 * every exported setter uses, with dp values converted to pixels. addView pushes each child added
 * from Lua below the top area. changeToFull turns status changes into a 1 or 0 Lua callback.
 */
package com.ralrarix.mln.kit.wrapper_mln.ud;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.talvetra.mls.annotation.MLN;
import com.talvetra.mls.fun.ud.view.UDView;
import com.talvetra.mls.fun.ud.view.UDViewGroup;
import com.talvetra.mls.fun.ui.LuaRecyclerView;
import com.ralrarix.mln.kit.wrapper_fundamental.view.BaseScrollSwitchView;
import com.ralrarix.mln.kit.wrapper_fundamental.view.RoundCornerLinearLayout;
import com.ralrarix.mln.kit.wrapper_mln.R;
import com.ralrarix.mln.kit.wrapper_mln.fundamental.LuaScrollSwitchView;

import app.display.DisplayUtils;

import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.exception.InvokeError;

import script.util.LuaExport;

@MLN(type = MLN.Type.Normal)
@LuaExport
public class UDSimpleScrollSwitchView<V extends LuaScrollSwitchView> extends UDViewGroup {
    public static final String[] LUA_METHODS = {
            "setTopHeight",
            "setMiddleHeight",
            "setBottomHeight",
            "setUserPaddingScroll",
            "setScrollView",
            "setOpenStatusAllowClick",
            "setSubScrollScrollEnableWhenTop",
            "setBackgroundAlpha",
            "setBackgroundColor",
            "setContentView",
            "setInterceptMiddleScroll",
            "changeToFull",
            "setDefaultStatus",
    };

    /**
     * This field is assigned in createScrollSwitchView. The setters dereference it directly, so
     * they need the view to have been created first. Only changeToFull checks it for null.
     */
    public LuaScrollSwitchView scrollSwitchView;

    @LuaExport
    public UDSimpleScrollSwitchView(long sbcookie, LuaValue[] values) {
        super(sbcookie, values);
    }

    @Override
    public View newView(LuaValue[] values) {
        // Both factory hooks build a new panel, and each call replaces scrollSwitchView with the
        // newest instance.
        return createScrollSwitchView();
    }

    @Override
    public ViewGroup newViewGroup(LuaValue[] values) {
        return createScrollSwitchView();
    }

    @Override
    public LuaValue[] addView(LuaValue[] values) {
        // super.addView runs first so the new child exists; the child just added gets the offset.
        LuaValue[] result = super.addView(values);
        // values[0] must be a UDView, and its view must already carry FrameLayout.LayoutParams, or
        // the casts fail.
        View contentView = ((UDView) values[0]).getView();
        // 内容视图下移到顶部区域之下，另加 22dp 偏移
        FrameLayout.LayoutParams original = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        int headTopMargin = DisplayUtils.dip2px(22);
        // The margin uses the top height at the moment of adding, e.g. getTopHeight() 300 plus
        // dip2px(22) of 66 puts the child 366px down. A later setTopHeight does not move children
        // that were already added.
        original.setMargins(0, scrollSwitchView.getTopHeight() + headTopMargin, 0, 0);
        contentView.setLayoutParams(original);
        return result;
    }

    public LuaScrollSwitchView createScrollSwitchView() {
        LuaScrollSwitchView view = new LuaScrollSwitchView(getContext());
        scrollSwitchView = view;
        // A freshly constructed panel may already hold a child. That child is captured here so it
        // can be moved into the rounded container further down.
        View firstChild;
        if (view.getChildCount() > 0) {
            firstChild = view.getChildAt(0);
        } else {
            firstChild = null;
        }
        // 圆角内容容器
        RoundCornerLinearLayout contentLayout = new RoundCornerLinearLayout(view.getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // All three layers take rootBgColor once, at creation. Changing that field
        // later does not repaint them.
        contentLayout.setBackgroundColor(view.getRootBgColor());
        // Two of the four corner radii are 15dp and the other two are 0.
        contentLayout.setRadii(DisplayUtils.dip2px(15), DisplayUtils.dip2px(15), 0, 0);
        view.setRootLayout(contentLayout);
        // 顶部拖动把手
        LinearLayout headerLayout = new LinearLayout(view.getContext());
        headerLayout.setBackgroundColor(view.getRootBgColor());
        // The handle is 32dp by 4dp, with 10dp above and below it. The header's CENTER_HORIZONTAL
        // gravity centres it.
        LinearLayout.LayoutParams handleParams = new LinearLayout.LayoutParams(DisplayUtils.dip2px(32), DisplayUtils.dip2px(4));
        handleParams.topMargin = DisplayUtils.dip2px(10);
        handleParams.bottomMargin = DisplayUtils.dip2px(10);
        View handle = new View(headerLayout.getContext());
        handle.setBackground(DisplayUtils.getDrawable(R.drawable.bg_20dp_round_corner_ebebeb));
        headerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        headerLayout.addView(handle, handleParams);
        view.setTopView(headerLayout);
        if (view.getRootLayout() != null) {
            view.getRootLayout().addView(headerLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // 原有的第一个子视图移入内容容器
        if (firstChild != null) {
            // The child is removed first because an Android view can have only one parent, and
            // addView throws if the child is still attached elsewhere.
            view.removeView(firstChild);
            if (view.getRootLayout() != null) {
                view.getRootLayout().addView(firstChild);
            }
        }
        // 顶部渐变背景
        View gradientView = new View(view.getContext());
        FrameLayout.LayoutParams gradientParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(20));
        gradientView.setBackgroundResource(R.drawable.bg_gradient_lua_half);
        gradientView.setLayoutParams(gradientParams);
        // The outer FrameLayout holds the 20dp gradient strip first and the rounded layout second.
        // In a FrameLayout later children draw on top, so the rounded layout covers the gradient
        // except for its top 10dp margin.
        FrameLayout containerLayout = new FrameLayout(view.getContext());
        containerLayout.setBackgroundColor(view.getRootBgColor());
        view.setContentLayout(containerLayout);
        containerLayout.addView(gradientView);
        if (view.getRootLayout() != null) {
            FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentParams.topMargin = DisplayUtils.dip2px(10);
            view.getRootLayout().setLayoutParams(contentParams);
        }
        if (view.getContentLayout() != null) {
            view.getContentLayout().addView(view.getRootLayout());
        }
        // Index 0 keeps the container behind later children.
        view.addView(view.getContentLayout(), 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The returned panel is the same instance just stored in scrollSwitchView.
        return scrollSwitchView;
    }

    @LuaExport
    public LuaValue[] setTopHeight(LuaValue[] values) {
        // The Lua value is read as an int in dp and converted to pixels before it reaches the
        // panel. The middle and bottom setters follow the same pattern.
        int parm1 = values[0].toInt();
        scrollSwitchView.setTopHeight(DisplayUtils.dip2px(parm1));
        return null;
    }

    @LuaExport
    public LuaValue[] setMiddleHeight(LuaValue[] values) {
        int parm1 = values[0].toInt();
        scrollSwitchView.setMiddleHeight(DisplayUtils.dip2px(parm1));
        return null;
    }

    @LuaExport
    public LuaValue[] setBottomHeight(LuaValue[] values) {
        int parm1 = values[0].toInt();
        scrollSwitchView.setBottomHeight(DisplayUtils.dip2px(parm1));
        return null;
    }

    @LuaExport
    public LuaValue[] setUserPaddingScroll(LuaValue[] values) {
        boolean parm1 = values[0].toBoolean();
        scrollSwitchView.setUserPaddingScroll(parm1);
        return null;
    }

    @LuaExport
    public LuaValue[] setScrollView(LuaValue[] values) {
        // values[0] must be a UDView. Only a LuaRecyclerView is accepted, and its inner
        // RecyclerView is what gets handed to the panel. Any other view is ignored.
        UDView parm1 = (UDView) values[0];
        View view = parm1.getView();
        if (view instanceof LuaRecyclerView) {
            scrollSwitchView.setScrollView(((LuaRecyclerView) view).getRecyclerView());
        }
        return null;
    }

    @LuaExport
    public LuaValue[] setOpenStatusAllowClick(LuaValue[] values) {
        boolean parm1 = values[0].toBoolean();
        scrollSwitchView.setOpenStatusAllowClick(parm1);
        return null;
    }

    /**
     * 状态改变监听器
     */
    @LuaExport
    public LuaValue[] changeToFull(LuaValue[] values) {
        final LuaFunction callback = values[0].toLuaFunction();
        if (scrollSwitchView != null) {
            // Each call replaces the previous listener. If the panel has not been created yet,
            // nothing is registered and the callback is never called.
            scrollSwitchView.setOnViewListener(new BaseScrollSwitchView.ScrollListener() {
                @Override
                public void onStatusChanged(BaseScrollSwitchView.TriggerSource source, BaseScrollSwitchView.Status current) {
                    if (callback != null) {
                        // 展开状态回调 1，其余状态回调 0
                        double trigger = BaseScrollSwitchView.Status.OPEN == current ? 1.0 : 0.0;
                        try {
                            if (callback.isCallable()) {
                                // The Lua function is called natively with a single number through
                                // its state pointer and global key. runningCalls is then
                                // decremented by one.
                                callback.nativeInvokeN(callback.globals.statePointer, callback.nativeGlobalKey, trigger);
                                callback.globals.runningCalls -= 1L;
                            }
                        } catch (InvokeError e) {
                            // A Lua error is reported through the function itself rather than
                            // thrown out of the panel's listener.
                            callback.reportError(e);
                        }
                    }
                }

                @Override
                public void onProgress(float offset) {
                }
            });
        }
        return null;
    }

    @LuaExport
    public LuaValue[] setSubScrollScrollEnableWhenTop(LuaValue[] values) {
        return null;
    }

    @LuaExport
    public LuaValue[] setBackgroundAlpha(LuaValue[] values) {
        return null;
    }

    @LuaExport
    public LuaValue[] setBackgroundColor(LuaValue[] values) {
        return null;
    }

    @LuaExport
    public LuaValue[] setContentView(LuaValue[] values) {
        return null;
    }

    /**
     * 中间态是否拦截滚动
     */
    @LuaExport
    public LuaValue[] setInterceptMiddleScroll(LuaValue[] values) {
        boolean isIntercept = values[0].toBoolean();
        // The flag is passed straight to the panel. The panel's own handling of it decides what
        // the middle state intercepts.
        scrollSwitchView.setInterceptMiddleScroll(isIntercept);
        return null;
    }

    /**
     * 设置默认状态
     */
    @LuaExport
    public LuaValue[] setDefaultStatus(LuaValue[] values) {
        int status = values[0].toInt();
        BaseScrollSwitchView.Status defaultStatus = BaseScrollSwitchView.Status.NONE;
        // Lua numbers 0–3 map to NONE, CLOSE, MIDDLE and OPEN; e.g. 2 gives MIDDLE. Any other
        // value keeps the NONE default.
        switch (status) {
            case 0:
                defaultStatus = BaseScrollSwitchView.Status.NONE;
                break;
            case 1:
                defaultStatus = BaseScrollSwitchView.Status.CLOSE;
                break;
            case 2:
                defaultStatus = BaseScrollSwitchView.Status.MIDDLE;
                break;
            case 3:
                defaultStatus = BaseScrollSwitchView.Status.OPEN;
                break;
        }
        BaseScrollSwitchView view = scrollSwitchView;
        // currentStatus is written directly on the panel. No setter, listener or layout call
        // happens here.
        view.currentStatus = defaultStatus;
        return null;
    }

}
