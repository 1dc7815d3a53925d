/*
 * Keeps a TextView within helper.maxLines by stepping the sp font size between the helper's min
 * and max. If an edit cannot fit, it restores lastText.
 */
package app.sticker.text;

import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Helper class for the FixedLineTextView to force that the text will never have more than the
 * set max lines and lines will hold up the line limit based on the width of the TextView
 */
public class FixedLineTextWatcher implements TextWatcher {

    public final TextView textView;
    public final FixedLineTextHelper helper;
    /**
     * The text after the last accepted edit. It is seeded by the first beforeTextChanged, so a
     * rejection has something to restore.
     */
    public CharSequence lastText;

    public FixedLineTextWatcher(FixedLineTextHelper helper, TextView textView) {
        this.helper = helper;
        this.textView = textView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (lastText == null) {
            lastText = s.toString();
        }
        final int text_need_remove_chars = count;
        final int text_append_chars = after;

        //如果文字减少，并且之前文字为单行，并且当前字号小于最大字号，增加字号
        if (text_need_remove_chars > 0 && text_append_chars <= 0 && helper.textLines == 1 && helper.textSize < helper.maxTextSize) {
            // Only a pure deletion qualifies: count above 0 and after 0. For example, one-line
            // text at size 14 with a max of 18 becomes 15. The font grows one step per edit.
            ++helper.textSize;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, helper.textSize);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        //如果已经采用最小字号，并且行数超过最大行，就返回改变之前的文字
        if (helper.textSize == helper.minTextSize) {
            // At the floor size nothing is left to shrink, so too many lines undoes the edit. For
            // an EditText, the cursor is also moved to the end of the restored text.
            if (textView.getLineCount() > helper.maxLines) {
                textView.setText(lastText);
                if (textView instanceof EditText) {
                    ((EditText) textView).setSelection(lastText.length());
                }
                return;
            }
        } else {
            Paint paint = helper.paint;

            //如果文字宽度超过可用宽度，逐步减少字号；减到最小字号仍放不下且再增加一行会超过最大行，采用之前文字
            if (paint.measureText(s, 0, s.length()) > helper.textWidth) {
                // This flag records whether some size down to minTextSize made the text fit.
                // Starting from 16 with a minimum of 12, it tries 15, 14, and so on, and stops at
                // the first fit.
                boolean go_flag = false;
                while (helper.textSize > helper.minTextSize) {
                    --helper.textSize;
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, helper.textSize);
                    if (helper.paint.measureText(s, 0, s.length()) <= helper.textWidth) {
                        go_flag = true;
                        break;
                    }
                }
                if (!go_flag) {
                    // The text is still too wide, so it must wrap. With maxLines 2, textLines 1 is
                    // accepted and textLines 2 is rejected.
                    int next_line = helper.textLines + 1;
                    if (next_line > helper.maxLines) {
                        textView.setText(lastText);
                        if (textView instanceof EditText) {
                            ((EditText) textView).setSelection(lastText.length());
                        }
                        return;
                    }
                }
            }
        }
        // This is reached only when the edit is kept.
        lastText = s.toString();
    }
}
