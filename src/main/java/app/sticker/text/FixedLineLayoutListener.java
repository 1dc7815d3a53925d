/*
 * After each layout pass, copies the TextView's line count into the shared FixedLineTextHelper.
 * FixedLineTextWatcher reads that textLines value when deciding whether to grow the font or
 * whether one more line is allowed.
 */
package app.sticker.text;

import android.view.ViewTreeObserver;
import android.widget.TextView;

public class FixedLineLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final FixedLineTextHelper helper;
    public final TextView textView;

    public FixedLineLayoutListener(FixedLineTextHelper helper, TextView textView) {
        this.helper = helper;
        this.textView = textView;
    }

    @Override
    public void onGlobalLayout() {
        // A count of 0 is skipped, so textLines keeps its last value, which starts at 1.
        int text_line = textView.getLineCount();

        //每次布局后保存文字行数
        if (text_line > 0) {
            helper.textLines = text_line;
        }
    }
}
