/*
 * Lua-facing label that lays text out into its own StaticLayout and hands that layout to a
 * FeedTextView. Setters from Lua (font size, color, alignment, spacing, emoji scale, footer style)
 * only change fields and the one shared TextPaint. The text is laid out when text, newText,
 * styleText or setLinks runs, each reading those fields at that moment; lines() is the one setter
 * that re-lays the current text itself. When maxLines is nonzero, every layout passes through
 * ellipsizeLayout, which cuts the last visible line and appends the footer, clickable when a Lua
 * callback was given. setLinks joins link texts, colors each one, and reports clicks on linked
 * text to a Lua callback.
 */
package com.normelix.yo.ud;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.galravan.photonim.imbase.chat.emoji.EmojiUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.normelix.yo.R;
import com.talvetra.mls.annotation.MLN;
import com.talvetra.mls.fun.ud.UDArray;
import com.talvetra.mls.fun.ud.UDColor;
import com.talvetra.mls.fun.ud.UDStyleString;
import com.talvetra.mls.fun.ud.view.UDView;
import com.talvetra.momo.android.view.textview.LayoutTextView;
import com.mm.recorduisdk.widget.text.FeedTextView;

import app.display.DisplayUtils;
import app.mls.core.SdkUtil;
import app.util.StringUtils;
import app.photo.click.ClickListener;
import app.text.measure.TextPaintCache;
import app.util.MiscUtils;
import script.util.LuaExport;
import ui.text.TextStyler;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaNumber;
import org.luaj.vm2.LuaValue;

/**
 * 支持以下两种块元素混合展示的
 * 1、普通文字
 * 2、转换URL的文字
 * 另外支持全文的样式使用StyleString传递进来
 */
@MLN(type = MLN.Type.Normal)
@LuaExport
public class UDMixLabel<V extends FeedTextView> extends UDView {
    public TextPaint paint;
    /**
     * Extra pixels between lines, passed as the spacingAdd of every StaticLayout built here; the
     * Lua setters convert it from dp.
     */
    public float lineSpacing = 0;
    /**
     * Last layout built by any path; getFirstLineWidth reads its first line.
     */
    public StaticLayout layout;
    public LuaFunction clickCallback;
    /**
     * Zero means no ellipsizing; lines() turns a Lua 0 into Integer.MAX_VALUE, so after any lines
     * call ellipsizeLayout always runs but returns short layouts unchanged.
     */
    public int maxLines;
    /**
     * Text size in pixels; emoji spans are sized at this times emojiScale, e.g. 48 px with scale
     * 1.5 gives 72 px emoji.
     */
    public int fontSizePx = DisplayUtils.sp2px(16);
    /**
     * In sp; ColorClickSpan converts it with sp2px each time it draws.
     */
    public float footerTextSize = 13;
    /**
     * In pixels once set by setMaxWidth; only a positive value caps the view's width.
     */
    public float maxWidth = -1;
    /**
     * Appended after the cut text; setFooterStyleText replaces it with the style string's text.
     */
    public String footerText = " ...全文";
    /**
     * Compared against incoming text so identical text skips a relayout.
     */
    public String currentText = "";
    public int footerColor = DisplayUtils.getColor(R.color.color_BEBEBE);
    public double emojiScale = 1.5d;
    /**
     * Scratch value: setLinks and parseColor overwrite it for each link in turn before it is read
     * into that link's spans.
     */
    public int linkColor;
    public UDArray linksArray;
    /**
     * Stays 0 until textColor is called; text and newText set it on the paint every time they lay
     * out.
     */
    public int textColorValue;
    /**
     * Typeface style bits from setTextFontStyle; only newText applies them.
     */
    public int textStyle = 0;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;

    @Override
    public View newView(LuaValue[] vals) {
        return createTextView();
    }

    /**
     * One map reused for every link click, cleared and refilled before each callback.
     */
    public Map<String, Object> clickParams;

    /**
     * Sets up the one TextPaint every layout here uses; later setters change it in place, so they
     * only affect layouts built after them.
     */
    @LuaExport
    public UDMixLabel(long L, LuaValue[] values) {
        super(L, values);
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.density = DisplayUtils.getResources().getDisplayMetrics().density;
        paint.setTextSize(DisplayUtils.sp2px(16));
        paint.setColor(DisplayUtils.getColor(R.color.C_05));
    }

    public LuaFunction linksCallback;


    /**
     * Returns origLayout unchanged when it fits in maxLines. Otherwise it keeps the text up to the
     * last visible line, trims that line from its end until the line plus the footer fit the
     * layout width, then appends the footer. The result is a new layout at the given width. Every
     * caller passes an empty append, so ellipsize is empty and width1 is just the footer's
     * measured width. For example, with width 300, a 40 px footer and a 280 px last line,
     * characters are removed until that line measures at most 260 px.
     */
    public StaticLayout ellipsizeLayout(int width, int maxLines, CharSequence append,
                                        StaticLayout origLayout,
                                        ClickListener clickListener) {
        int lines = origLayout.getLineCount();
        if (lines <= maxLines) {
            return origLayout;
        }

        CharSequence layoutText = origLayout.getText();

        TextPaint layoutPaint = origLayout.getPaint();
        DisplayUtils.dip2px(1);
        float ellipsizeEndPadding = DisplayUtils.dip2px(3);
        float ellipsizeWidth = width
                - layoutPaint.measureText(footerText)
                - ellipsizeEndPadding;

        CharSequence ellipsize = TextUtils.ellipsize(append, layoutPaint, ellipsizeWidth,
                TextUtils.TruncateAt.END);
        float width0 = layoutPaint.measureText(ellipsize, 0, ellipsize.length());
        int width1 = (int) (layoutPaint.measureText(footerText) + width0);
        // Caps the footer reservation at the full width so the trimming loop can still end at
        // lineStart.
        if (width1 > width) {
            width1 = width;
        }
        CharSequence originalSrc = origLayout.getText();
        if (origLayout.getLineCount() >= maxLines) {
            int lineStart = origLayout.getLineStart(maxLines - 1);
            int lineEnd = origLayout.getLineEnd(maxLines - 1);
            int lineWidth = origLayout.getWidth();
            CharSequence subLineSequence = layoutText.subSequence(lineStart,
                    lineEnd);
            // shorten the last visible line until the footer fits behind it
            while (Layout.getDesiredWidth(subLineSequence, layoutPaint) + width1 > lineWidth
                    && --lineEnd > lineStart) {
                subLineSequence = layoutText.subSequence(lineStart, lineEnd);
            }
            // Everything before the trimmed end is kept; later lines are dropped.
            originalSrc = layoutText.subSequence(0, lineEnd);
            // A trailing newline would push the footer onto a new line, so it is removed.
            if (!TextUtils.isEmpty(originalSrc)) {
                int lens = originalSrc.length();
                if (lens > 0)
                    if (TextUtils.equals("\n", MiscUtils.newBuilderOf("").append(originalSrc.charAt(lens - 1)) + "")) {//匹配最后一个字符是否为换行符,如果是
                        originalSrc = originalSrc.subSequence(0, lens - 1);//截取掉换行符
                    }
            } else {
                originalSrc = "";
            }
        }

        // The style string's own text is used when set so its spans survive; setFooterStyleText
        // copied the same text into footerText, keeping the span offsets below right.
        CharSequence ellipsizeString = footerText;
        if (styleString != null) {
            ellipsizeString = styleString.text;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(originalSrc).append(ellipsizeString).append(ellipsize);


        // Start of the footer in sb: with kept text "hello" (5 chars) and the 6-char default
        // footer, sb has 11 chars and the span covers 5 to 11.
        int spanStart = sb.length() - footerText.length() - ellipsize.length();
        // A footer with a Lua callback becomes clickable in footer size and color. Without a
        // callback it is only recolored, except when styleString.getColor() is -1, where the style
        // string's own spans are left alone.
        if (clickCallback != null) {
            // ColorClickSpan carries footerTextSize and footerColor, so the clickable footer can
            // differ in size from the body text.
            sb.setSpan(new ColorClickSpan(clickListener, footerTextSize, footerColor), spanStart,
                    sb.length() - ellipsize.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (styleString == null || styleString.getColor() != -1) {
            sb.setSpan(new ForegroundColorSpan(footerColor), spanStart,
                    sb.length() - ellipsize.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Built with the same paint, alignment and spacing as the callers' layouts so the cut text
        // wraps the same way.
        return new StaticLayout(sb, 0, sb.length(), layoutPaint, width, alignment, 1, lineSpacing, true);
    }

    @LuaExport
    public LuaValue[] breakMode(LuaValue[] modes) {
        if (modes.length > 0 && !modes[0].isNil()) {
        }
        return null;
    }

    /**
     * 创建子元素
     *
     * @return View
     */
    public FeedTextView createTextView() {
        return new FeedTextView(this.getContext());
    }

    /**
     * Footer span: draws in its own color and sp size with no underline and forwards clicks to the
     * given listener.
     */
    public static class ColorClickSpan extends ClickableSpan {

        public final ClickListener listener;
        public int color = DisplayUtils.getColor(R.color.color_BEBEBE);
        public float textSize = 13;

        public ColorClickSpan(ClickListener listener, float textSize, int color) {
            this.listener = listener;
            this.textSize = textSize;
            this.color = color;
        }

        @Override
        @Instrumented
        public void onClick(View widget) {
            VdsAgent.onClick(this, widget);
            if (listener != null) {
                listener.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(color);
            ds.setTextSize(DisplayUtils.sp2px(textSize));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Reports a footer click to the Lua callback with the current footer text as its argument.
     */
    public ClickListener clickListener = new ClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            if (clickCallback != null) {
                clickCallback.invoke(LuaValue.rString(footerText));
            }
        }
    };

    /**
     * Getter when no numeric argument is given, setter otherwise; the new scale only affects
     * layouts built afterwards.
     */
    @LuaExport
    public LuaValue[] emojiScale(LuaValue[] p) {
        if (p.length < 1 || !p[0].isNumber()) {
            return varargsOf(LuaNumber.r(emojiScale));
        } else {
            emojiScale = p[0].toDouble();
            return null;
        }
    }

    /**
     * Inner class so a click can reach clickParams, linksCallback and the Lua globals of this
     * label.
     */
    public class LinkClickSpan extends ClickableSpan {
        public String text = "";
        public String action = "";
        public int index;
        public int color;

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            if (clickParams == null) {
                clickParams = new HashMap<>();
            }
            clickParams.clear();
            clickParams.put("text", text);
            clickParams.put("action", action);
            clickParams.put("color", color);
            if (linksCallback != null) {
                // Passes the link's 1-based position in the links list and a Lua value converted
                // from clickParams holding text, action and color.
                linksCallback.invoke(varargsOf(LuaNumber.valueOf(index), SdkUtil.toLuaValue(getGlobals(), clickParams)));
            }
        }

        /**
         * Does not call super, so the link color comes only from the ForegroundColorSpan that
         * setLinks puts on the same range.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }


    /**
     * 支持的属性
     */
    public static final String[] LUA_METHODS = new String[]{"fontSize",
            "textAlign", "textColor", "lines", "setLineSpacing", "setLineSpacingExtra", "setMaxWidth", "breakMode", "text", "styleText", "setFooterStyleText",
            "setTextBold", "fontNameSize", "setTextFontStyle", "setAutoFit", "setLinksCallback", "emojiScale", "newText", "getFirstLineWidth"};


    /**
     * The first argument must be a UDStyleString and the second, if present, the footer click
     * callback. A color of -1 keeps the current footer color, and a font size is divided by
     * density, e.g. 39 at density 3 gives 13. When no style string is given, styleString is
     * cleared but footerText, footerColor and clickCallback keep their old values.
     */
    @LuaExport
    public LuaValue[] setFooterStyleText(LuaValue[] param) {
        UDStyleString udfs = null;
        if (param.length > 0) {
            udfs = (UDStyleString) param[0];
        }
        LuaFunction callback = null;
        if (param.length > 1) {
            callback = param[1].toLuaFunction();
        }

        styleString = udfs;
        if (styleString != null) {
            if (styleString.getColor() != -1) {
                footerColor = styleString.getColor();
            }
            if ((styleString.fontSize == null ? -1 : styleString.fontSize.getSize() / DisplayUtils.getDisplayMetrics().density) != -1) {
                footerTextSize = styleString.fontSize == null ? -1 : styleString.fontSize.getSize() / DisplayUtils.getDisplayMetrics().density;
            }
            footerText = styleString.text.toString();
            clickCallback = callback;
        }

        return null;
    }

    public UDStyleString styleString;

    @LuaExport
    public LuaValue[] setTextBold(LuaValue[] param) {
        return null;
    }

    @LuaExport
    public LuaValue[] fontNameSize(LuaValue[] param) {
        return null;
    }

    /**
     * Requires an argument; the bits are stored only and take effect on the next newText.
     */
    @LuaExport
    public LuaValue[] setTextFontStyle(LuaValue[] param) {
        textStyle = param[0].toInt();
        return null;
    }

    @LuaExport
    public LuaValue[] setAutoFit(LuaValue[] param) {
        return null;
    }

    /**
     * The first argument must be a UDArray backed by a List of maps with "text", "action" and
     * optional "color" keys.
     */
    @LuaExport
    public LuaValue[] setLinksCallback(LuaValue[] param) {
        UDArray arr = (UDArray) param[0];
        LuaFunction param2 = null;
        if (param.length > 1) {
            param2 = param[1].toLuaFunction();
        }
        setLinks(arr, param2);
        return null;
    }

    /**
     * Unlike setTextInternal, this path also applies TextStyler and textStyle to the paint, uses
     * the layout-params width without padding, falls back to screen width, and sets maxLines on
     * the view. It sets the layout directly instead of calling applyLayout.
     */
    @LuaExport
    public LuaValue[] newText(LuaValue[] param) {
        String newText = param[0].toJavaString();
        if (currentText.equals(newText)) {
            return null;
        }
        // LayoutTextView's private field "c" is set to 1 through reflection
        if (layoutTextViewField == null) {
            try {
                layoutTextViewField = LayoutTextView.class.getDeclaredField("c");
                layoutTextViewField.setAccessible(true);

            } catch (Throwable ignored) {
            }
        }

        Field mReverseField = layoutTextViewField;
        if (mReverseField != null) {
            try {
                mReverseField.set(B, 1);
            } catch (Throwable ignored) {
            }
        }
        currentText = newText;
        //构建emojiSpan
        CharSequence spannableString =
                EmojiUtils.generateEmojiSpan(newText, (int) (fontSizePx * emojiScale));
        paint.setTextSize(fontSizePx);
        paint.setColor(textColorValue);
        TextStyler.applyStyle(paint, 1);
        TextStyler.applyStyle(paint, 2);
        TextStyler.applyStyle(paint, 3);
        if (textStyle != 0) {
            Paint paint = this.paint;
            Typeface old = paint.getTypeface();
            // Merges the requested bits with the current typeface's style before creating the new
            // typeface.
            int style = textStyle | (old != null ? old.getStyle() : 0);
            Typeface typeFace;
            if (old == null) {
                typeFace = Typeface.defaultFromStyle(style);
            } else {
                typeFace = Typeface.create(old, style);
            }
            // Style bits the created typeface cannot supply are drawn synthetically: if
            // BOLD_ITALIC is requested and the typeface only offers bold, need is 2 and only the
            // italic skew is added.
            int need = style & ~typeFace.getStyle();
            if ((need & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }
            if ((need & Typeface.ITALIC) != 0) {
                paint.setTextSkewX(-0.25f);
            }
            paint.setTypeface(typeFace);
        }
        // Any negative params width, such as MATCH_PARENT or WRAP_CONTENT, or no params at all,
        // falls back to the screen width.
        int maxWidth = -2;
        ViewGroup.LayoutParams layoutParams = ((FeedTextView) B).getLayoutParams();
        if (layoutParams != null) {
            maxWidth = layoutParams.width;
        }
        if (maxWidth < 0) {
            maxWidth = DisplayUtils.getScreenWidth();
        }

        StaticLayout staticLayout =
                new StaticLayout(spannableString, paint, maxWidth, alignment, 1.0f, lineSpacing, true);
        layout = staticLayout;
        if (maxLines != 0) {
            layout = ellipsizeLayout(maxWidth, maxLines, "", staticLayout, clickListener);
            ((FeedTextView) B).setMaxLines(maxLines);
        }
        ((FeedTextView) B).setLayout(layout);
        return null;
    }

    /**
     * Caps the view width when maxWidth is positive, installs the layout, then sets the width to
     * newText's single-line measure clamped to maxWidth, e.g. 180 px measured with maxWidth 150
     * gives 150.
     */
    public final void applyLayout(String newText) {
        if (maxWidth > 0) {
            ((FeedTextView) B).setMaxWidth((int) maxWidth);
        }
        ((FeedTextView) B).setLayout(layout);
        float realTextWidth;
        float v1 = paint.measureText(newText);
        realTextWidth = v1 > maxWidth ? maxWidth : v1;
        setWidth(realTextWidth);
    }

    /**
     * Joins all link texts in list order into one string, then colors each link's range and makes
     * it clickable when it has an action. The color is an explicit "r,g,b" value, (59,179,250)
     * when only an action is present, or C_05 otherwise. The result is laid out at the cached max
     * width and ellipsized at the current width.
     */
    public final void setLinks(UDArray links, LuaFunction callback) {
        List<Map<String, String>> list = (List<Map<String, String>>) links.javaUserdata;
        linksArray = links;
        linksCallback = callback;
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int linkCount = list.size();
        for (int i = 0; i < linkCount; i++) {
            ssb.append(list.get(i).get("text"));
        }
        String s = ssb.toString();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Map<String, String> m = list.get(i);
            String text = m.get("text");
            String action = m.get("action");
            String color = m.get("color");
            if (StringUtils.isNotEmpty(color)) {
                // A malformed color throws out of setLinks, leaving the previous layout in place.
                parseColor(color);
            } else {
                if (StringUtils.isNotEmpty(action)) {
                    parseColor("(59,179,250)");
                } else {
                    linkColor = DisplayUtils.getColor(R.color.C_05);

                }

            }

            // indexOf finds the first occurrence, so a link whose text repeats an earlier one gets
            // the earlier range; an empty text gives start 0 and end 0 and is skipped.
            int start = s.indexOf(text);
            int end = start + text.length();
            if (start >= end) {
                continue;
            }
            ForegroundColorSpan fcs = new ForegroundColorSpan(linkColor);
            ssb.setSpan(fcs, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (StringUtils.isNotEmpty(action)) {
                LinkClickSpan clickSpan = new LinkClickSpan();
                clickSpan.text = text;
                clickSpan.index = i + 1;
                clickSpan.action = action;
                clickSpan.color = linkColor;
                ssb.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }
        //构建emojiSpan
        CharSequence spannableString =
                EmojiUtils.generateEmojiSpan(ssb, (int) (paint.getTextSize() * emojiScale));
        layout =
                new StaticLayout(spannableString, paint, TextPaintCache.getCachedMaxWidth(), alignment,
                        1.0f, lineSpacing, true);
        // Stores the joined text so lines() can later re-lay it through setTextInternal.
        currentText = layout.getText().toString();
        if (maxLines != 0) {
            layout = ellipsizeLayout(getWidth(), maxLines, "", layout, clickListener);
        }
        applyLayout(layout.getText().toString());
    }


    public static Field layoutTextViewField;


    /**
     * Lays out the style string's text with its own spans, adding no emoji spans and leaving
     * currentText and the view width unchanged.
     */
    @LuaExport
    public LuaValue[] styleText(LuaValue[] param) {
        UDStyleString ss = (UDStyleString) param[0];
        layout =
                new StaticLayout(ss.text, paint, TextPaintCache.getCachedMaxWidth(), alignment, 1.0f,
                        lineSpacing, true);

        if (maxLines != 0) {
            layout = ellipsizeLayout(getWidth(), maxLines, "", layout, clickListener);
        }
        if (maxWidth > 0) {
            ((FeedTextView) B).setMaxWidth((int) maxWidth);
        }

        ((FeedTextView) B).setLayout(layout);
        return null;
    }

    @Override
    @LuaExport
    public LuaValue[] setMaxWidth(LuaValue[] p) {
        // The argument is in dp; a non-positive value is still stored but leaves the current width
        // alone.
        float value = DisplayUtils.dip2px((float) p[0].toDouble());
        this.maxWidth = value;
        if (this.maxWidth > 0) {
            this.setWidth(value);
            return null;
        }
        return null;
    }

    @LuaExport
    public LuaValue[] textColor(LuaValue[] vals) {
        // Arguments that are not a UDColor are ignored and leave the color unchanged.
        if (vals.length > 0 && (vals[0] instanceof UDColor)) {
            textColorValue = ((UDColor) vals[0]).color;
            paint.setColor(textColorValue);
        }
        return null;
    }

    @LuaExport
    public LuaValue[] textAlign(LuaValue[] vals) {
        if (vals.length > 0 && !vals[0].isNil()) {
            int val = vals[0].toInt();
            // 19 maps to normal, 17 to center and 21 to opposite alignment; any other value keeps
            // the current alignment.
            switch (val) {
                case 19:
                    alignment = Layout.Alignment.ALIGN_NORMAL;
                    break;
                case 17:
                    alignment = Layout.Alignment.ALIGN_CENTER;
                    break;
                case 21:
                    alignment = Layout.Alignment.ALIGN_OPPOSITE;
                    break;
            }
        }
        return null;
    }

    @LuaExport
    public LuaValue[] fontSize(LuaValue[] vals) {
        // Setter takes sp and also sets the footer to the same sp size; the getter divides the
        // paint's pixel size by density, e.g. 48 px at density 3 returns 16.
        if (vals.length > 0 && !vals[0].isNil()) {
            fontSizePx = DisplayUtils.sp2px((float) vals[0].toDouble());
            paint.setTextSize(fontSizePx);
            footerTextSize = (float) vals[0].toDouble();
        } else {
            double r = paint.getTextSize() / DisplayUtils.getDisplayMetrics().density;
            return rNumber(r);
        }
        return null;
    }

    @LuaExport
    public LuaValue[] getFirstLineWidth(LuaValue[] vals) {
        if (layout != null) {
            // The first line's width in dp from the last layout; before any layout exists,
            // getWidth() is returned.
            return rNumber(DisplayUtils.px2dip((int) layout.getLineWidth(0)));
        } else {
            return rNumber(getWidth());
        }
    }

    @Deprecated
    @LuaExport
    public LuaValue[] setLineSpacing(LuaValue[] vals) {
        if (vals.length > 0) {
            // toInt truncates the argument, so 2.7 becomes 2 dp before conversion to pixels.
            lineSpacing = DisplayUtils.dip2px(vals[0].toInt());
        } else {
            return rNumber(0.0);
        }
        return null;
    }

    @LuaExport
    public LuaValue[] setLineSpacingExtra(LuaValue[] p) {
        if (p.length > 0) {
            // The layout gets pixels, while setSpacingAdd on the view receives the unconverted
            // integer.
            lineSpacing = DisplayUtils.dip2px(p[0].toInt());
            ((FeedTextView) B).setSpacingAdd(p[0].toInt());
            return null;
        }
        return rNumber(0D);
    }

    @LuaExport
    public LuaValue[] lines(LuaValue[] p) {
        // A Lua 0 becomes Integer.MAX_VALUE so later layouts still pass through ellipsizeLayout.
        if (p.length > 0 && !p[0].isNil()) {
            maxLines = p[0].toInt();
            if (maxLines == 0) {
                maxLines = Integer.MAX_VALUE;
            }
            //先设进去，为了重新赋值。
            if (StringUtils.isNotEmpty(currentText)) {
                // The appended space makes the text differ from currentText, forcing
                // setTextInternal to re-lay it: "hi" becomes "hi ".
                setTextInternal(currentText + " ");
            }
            if (maxLines == Integer.MAX_VALUE) {
                // Links are rebuilt only when lines are unlimited and both the link list and
                // callback were set before.
                if (linksArray != null && linksCallback != null) {
                    setLinks(linksArray, linksCallback);
                }
            }
        }
        return null;
    }

    @LuaExport
    public LuaValue[] text(LuaValue[] p) {
        String newText = "";
        if (p.length > 0 && !p[0].isNil()) {
            newText = p[0].toJavaString();
        }
        // Missing, nil or empty text is ignored, so the previous text stays shown.
        if (StringUtils.isEmpty(newText)) {
            return null;
        }
        setTextInternal(newText);
        return null;
    }

    @SuppressLint("DeprecatedAPI")
    public final void setTextInternal(String newText) {
        if (currentText.equals(newText)) {
            return;
        }
        currentText = newText;
        //构建emojiSpan
        CharSequence spannableString = EmojiUtils.generateEmojiSpan(newText, (int) (fontSizePx * emojiScale));

        paint.setTextSize(fontSizePx);
        paint.setColor(textColorValue);

        int maxWidth = -2;
        ViewGroup.LayoutParams layoutParams = ((FeedTextView) B).getLayoutParams();
        if (layoutParams != null) {
            maxWidth = layoutParams.width - ((FeedTextView) B).getPaddingLeft() - ((FeedTextView) B).getPaddingRight();
        }
        if (maxWidth <= 0) {
            maxWidth = TextPaintCache.getCachedMaxWidth();
        }
        StaticLayout newLayout = new StaticLayout(spannableString, paint, maxWidth,
                alignment, 1, lineSpacing, true);
        layout = newLayout;
        if (maxLines != 0) {
            layout = ellipsizeLayout(maxWidth, maxLines, "", newLayout, clickListener);
        }
        applyLayout(newText);
    }


    /**
     * Accepts "r,g,b" with or without surrounding parentheses and each part 0 to 255 after
     * trimming, e.g. "(59,179,250)"; anything else throws IllegalArgumentException. The result is
     * written to linkColor, not returned.
     */
    public void parseColor(String color) {
        if (color.startsWith("(") && color.endsWith(")")) {
            color = color.substring(1, color.length() - 1);
        }
        String[] elements = color.split(",");
        if (elements.length != 3) {
            throw new IllegalArgumentException("Unknown color");
        }
        int[] rgb = new int[3];
        try {
            for (int i = 0; i < 3; i++) {
                rgb[i] = Integer.valueOf(elements[i].trim());
            }
            if (rgb[0] < 0 || rgb[0] > 255
                    || rgb[1] < 0 || rgb[1] > 255
                    || rgb[2] < 0 || rgb[2] > 255) {
                throw new IllegalArgumentException("Unknown color");
            }
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Unknown color");
        }
        linkColor = Color.rgb(rgb[0], rgb[1], rgb[2]);
    }

}
