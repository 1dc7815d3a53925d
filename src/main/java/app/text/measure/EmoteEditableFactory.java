/*
 * Makes the text field's editables EmoteEditable objects, each built from this factory and the
 * source text, instead of plain Editable instances.
 */
package app.text.measure;

import android.text.Editable;

import com.mm.recorduisdk.widget.text.EmoteEditeText;

public class EmoteEditableFactory extends Editable.Factory {
    public final EmoteEditeText editText;

    public EmoteEditableFactory(EmoteEditeText editText) {
        this.editText = editText;
    }

    @Override
    public Editable newEditable(CharSequence source) {
        return new EmoteEditable(this, source);
    }
}
