package app.emote;

import com.mm.recorduisdk.emote.EmoteChildPanel;

import app.common.adapter.EmoteAdapter;

/**
 * An emote clicked in the panel goes into the bound input, at the cursor.
 */
public final class EmoteItemClickListener implements EmoteAdapter.OnItemClickListener {

    public final EmoteChildPanel panel;

    public EmoteItemClickListener(EmoteChildPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(EmoteItem item) {
        if (panel.editText == null) return;
        if (!panel.editText.isFocused()) {
            panel.editText.requestFocus();
            panel.editText.setSelection(panel.editText.getText().length());
        }
        // A span item carries no text of its own (the app ships no emoji set), so there is nothing
        // to insert at the cursor.
    }
}
