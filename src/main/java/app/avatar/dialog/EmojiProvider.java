package app.avatar.dialog;

import android.text.SpannableString;

import app.security.model.SpanItem;
import app.security.span.SpanProvider;

import java.util.Collections;
import java.util.List;

/**
 * Emoji for the recorder's text input. The app ships no emoji set, so the panel is empty and text
 * is shown as typed.
 */
public class EmojiProvider implements SpanProvider {

    @Override
    public List<SpanItem> getSpans() {
        return Collections.emptyList();
    }

    @Override
    public SpannableString buildSpan(String context, int index) {
        return new SpannableString(context);
    }
}
