package com.mm.recorduisdk.widget.sticker.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mm.recorduisdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Text stickers: the gradient text paints its colours across the text; the fixed-line editor shrinks, then refuses. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextStickerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private void show(android.view.View view, int width) {
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gradientSetBeforeLayoutColoursTextFromStartToEndUntilASolidColour() {
        ColorTextView text = new ColorTextView(activity, null);
        text.setTextSize(40);
        text.setText("MMMMMMMMMM");
        text.applyGradient(Color.RED, Color.BLUE, 0);
        show(text, ViewGroup.LayoutParams.WRAP_CONTENT);

        int[] ends = inkEnds(text);
        assertTrue(Color.red(ends[0]) > Color.blue(ends[0]));
        assertTrue(Color.blue(ends[1]) > Color.red(ends[1]));

        text.setTextColor(Color.GREEN);
        assertNull(text.shader);
        assertEquals(Color.GREEN, inkEnds(text)[1] | 0xFF000000);
    }

    private static int[] inkEnds(ColorTextView view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int y = view.getBaseline() - 5, first = 0, last = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            int c = bitmap.getPixel(x, y);
            if (Color.alpha(c) > 100) {
                if (first == 0) first = c;
                last = c;
            }
        }
        return new int[]{first, last};
    }

    @Test
    public void fixedLineTextShrinksToFitThenRefusesTextBeyondMaxLinesAtMinimumSize() {
        ColorAndFixedLineEditText text = new ColorAndFixedLineEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fltv_max_text_size, "20")
                .addAttribute(R.attr.fltv_min_text_size, "12")
                .addAttribute(R.attr.fltv_max_lines, "2").build());
        show(text, 300);

        text.append("short");
        assertEquals(20, text.lineHelper.textSize);

        text.append(" and then a much longer line of text");
        assertTrue(text.lineHelper.textSize < 20 && text.lineHelper.textSize > 12);
        assertTrue(text.getPaint().measureText(text.getText().toString()) <= text.lineHelper.textWidth);

        text.append(" that goes on past the width at any size");
        shadowOf(Looper.getMainLooper()).idle();
        String accepted = text.getText().toString();
        assertEquals(12, text.lineHelper.textSize);

        text.append(" and on and on, far beyond the second line of the sticker text");
        assertEquals(accepted, text.getText().toString());
        assertEquals(accepted.length(), text.getSelectionStart());
    }
}
