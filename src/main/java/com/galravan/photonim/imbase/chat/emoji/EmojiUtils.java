package com.galravan.photonim.imbase.chat.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import com.galravan.photonim.imbase.emoji.EmojiConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.context.AppContext;

/**
 * Turns the emoji codes of the IM emoji table ("[/name]", see EmojiConfig) in a text into their
 * drawables, drawn size × size pixels.
 */
public final class EmojiUtils {

    private static Pattern emojiPattern;
    private static boolean tableRead;

    private EmojiUtils() {
    }

    /**
     * The pattern of every emoji code; null when the table could not be read (no emoji.json), and
     * then texts stay as they are.
     */
    private static synchronized Pattern emojiPattern() {
        if (!tableRead) {
            tableRead = true;
            try {
                emojiPattern = Pattern.compile(EmojiConfig.INSTANCE.getEmojiRegex());
            } catch (Throwable e) {
                emojiPattern = null;
            }
        }
        return emojiPattern;
    }

    /**
     * The text with an image span over each emoji code whose drawable exists; spans already on the
     * text are kept. A text without such codes comes back as it is.
     */
    public static CharSequence generateEmojiSpan(CharSequence text, int size) {
        Pattern pattern = TextUtils.isEmpty(text) ? null : emojiPattern();
        if (pattern == null) {
            return text;
        }
        Context context = AppContext.context;
        SpannableString result = null;
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            String resName = EmojiConfig.INSTANCE.getEmojiMap().get(matcher.group());
            int resId = resName == null ? 0
                    : context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
            if (resId == 0) {
                continue;
            }
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            if (drawable == null) {
                continue;
            }
            drawable.setBounds(0, 0, size, size);
            if (result == null) {
                result = new SpannableString(text);
            }
            result.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result != null ? result : text;
    }
}
