/*
 * Watches the activity's content view for layout changes and moves a text input panel above the
 * soft keyboard. Each global layout measures the visible window height; when it differs from the
 * last one, the panel margins are recomputed from the gap between screen height and visible
 * height. callback must be set before the first layout pass, since it is cast and used without a
 * check.
 */
package app.mask.tip;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import app.media.util.AppUtils;
import com.mm.recorduisdk.widget.MomentEdittextPannel;

public class SoftKeyboardMonitor {
    public View contentView;
    public int lastVisibleHeight = 0;
    public PannelCallback callback;

    public interface PannelCallback {
    }

    public SoftKeyboardMonitor(Activity activity) {
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Without a content child or a tree observer nothing is registered and the monitor never
        // reacts.
        if (contentView != null && contentView.getViewTreeObserver() != null) {
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    possiblyResizeChildOfContent();
                }
            });
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        }
    }

    private void possiblyResizeChildOfContent() {
        if (contentView == null) return;
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        // lastVisibleHeight starts at 0, so the first layout always runs an update.
        if (usableHeightNow != lastVisibleHeight) {
            int rootViewHeight = contentView.getRootView().getHeight();
            int keypadHeight = rootViewHeight / 4;
            contentView.requestLayout();
            onKeyPadHeightChange(usableHeightNow);
            lastVisibleHeight = usableHeightNow;
        }
    }

    //    根据是否显示键盘
    private void onKeyPadHeightChange(int usableHeightNow) {
        MomentEdittextPannel pannel = ((MomentEdittextPannel.KeyboardCallback) callback).getPannel();
        // A hidden panel is left untouched and keeps its last margins.
        if (pannel.getVisibility() == View.VISIBLE) {
            // Example: screen height 2000 px and visible height 1200 give 800, which exceeds the
            // 100 dp threshold, so the input margin becomes 800 and the start and end margins 400.
            int keyboardHeight = AppUtils.getScreenHeight() - usableHeightNow;
            if (keyboardHeight > AppUtils.dpToPx(100.0F)) {
                ((ViewGroup.MarginLayoutParams) pannel.inputContainer.getLayoutParams()).bottomMargin = keyboardHeight;
                ViewGroup.MarginLayoutParams startParams = (ViewGroup.MarginLayoutParams) pannel.startView.getLayoutParams();
                startParams.bottomMargin = keyboardHeight >> 1;
                ((ViewGroup.MarginLayoutParams) pannel.endView.getLayoutParams()).bottomMargin = startParams.bottomMargin;
                pannel.requestLayout();
            } else {
                ViewGroup.MarginLayoutParams inputParams = (ViewGroup.MarginLayoutParams) pannel.inputContainer.getLayoutParams();
                ViewGroup.MarginLayoutParams startParams = (ViewGroup.MarginLayoutParams) pannel.startView.getLayoutParams();
                ((ViewGroup.MarginLayoutParams) pannel.endView.getLayoutParams()).bottomMargin = 0;
                startParams.bottomMargin = 0;
                inputParams.bottomMargin = 0;
                pannel.requestLayout();
            }
        }
    }
}
