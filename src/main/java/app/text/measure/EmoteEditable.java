package app.text.measure;

import android.text.SpannableStringBuilder;

/**
 * Edit buffer of an EmoteEditeText: text typed, pasted or appended into it is turned into emote
 * spans by the edit text, at its current emoji size, before it is inserted.
 */
public class EmoteEditable extends SpannableStringBuilder {
    public final EmoteEditableFactory factory;

    public EmoteEditable(EmoteEditableFactory factory, CharSequence source) {
        super(source);
        this.factory = factory;
    }

    @Override
    public SpannableStringBuilder replace(int start, int end, CharSequence tb, int tbstart, int tbend) {
        CharSequence converted = factory.editText.convertEmojis(tb.subSequence(tbstart, tbend));
        return super.replace(start, end, converted, 0, converted.length());
    }
}
