/*
 * Binds a ChatExtraFragment's views from a supplied root view into the fragment's fields and adds
 * click handlers for voice, emoji and multi-delete; unbind undoes both steps. There is only a
 * root-view constructor, so the caller passes the fragment's inflated view and must keep the
 * returned binder to call unbind. Three views each fill a field and get a listener from a single
 * lookup. The remaining views are bound as fields only. A missing id or a wrong view type makes
 * construction throw.
 */
package com.galravan.photonim.imbase.chat;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galravan.photonim.imbase.R;
import com.galravan.photonim.imbase.utils.AtEditText;
import com.galravan.photonim.imbase.view.VoiceTextView;

public class ChatExtraFragment_ViewBinding implements Unbinder {

    /**
     * Nulled by unbind; a null value means the bindings are already cleared.
     */
    private ChatExtraFragment target;
    private View ivVoiceView;
    private View ivEmojiView;
    private View tvDeleteMultilView;

    public ChatExtraFragment_ViewBinding(final ChatExtraFragment target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click handler, and the description names both,
        // so an error for a missing view mentions each of them.
        view = Utils.findRequiredView(source, R.id.ivVoice, "field 'ivVoice' and method 'onVoiceClick'");
        target.ivVoice = Utils.castView(view, R.id.ivVoice, "field 'ivVoice'", ImageView.class);
        ivVoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVoiceClick();
            }
        });
        // The cast requires the layout's etInput to be an AtEditText or a subclass; otherwise
        // construction throws.
        target.etInput = Utils.castView(Utils.findRequiredView(source, R.id.etInput, "field 'etInput'"), R.id.etInput, "field 'etInput'", AtEditText.class);
        view = Utils.findRequiredView(source, R.id.ivEmoji, "field 'ivEmoji' and method 'onEmojiClick'");
        target.ivEmoji = Utils.castView(view, R.id.ivEmoji, "field 'ivEmoji'", ImageView.class);
        ivEmojiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEmojiClick();
            }
        });
        // ivExtra, tvVoice and tvSendMsg get no click handler in this binder, only a field.
        target.ivExtra = Utils.castView(Utils.findRequiredView(source, R.id.ivExtra, "field 'ivExtra'"), R.id.ivExtra, "field 'ivExtra'", ImageView.class);
        target.tvVoice = Utils.castView(Utils.findRequiredView(source, R.id.tvVoice, "field 'tvVoice'"), R.id.tvVoice, "field 'tvVoice'", VoiceTextView.class);
        target.tvSendMsg = Utils.castView(Utils.findRequiredView(source, R.id.tvSendMsg, "field 'tvSendMsg'"), R.id.tvSendMsg, "field 'tvSendMsg'", ImageView.class);
        // The field holds the stub itself, not the layout it later inflates.
        target.vsEmoji = Utils.castView(Utils.findRequiredView(source, R.id.vsEmoji, "field 'vsEmoji'"), R.id.vsEmoji, "field 'vsEmoji'", ViewStub.class);
        target.llChatContainer = Utils.castView(Utils.findRequiredView(source, R.id.llChatContainer, "field 'llChatContainer'"), R.id.llChatContainer, "field 'llChatContainer'", LinearLayout.class);
        // The id is tvDeleteMulti, while the field and handler are spelled tvDeleteMultil and
        // onDeleteMutilClick. Renaming either one must change the fragment's members as well as
        // the strings here.
        view = Utils.findRequiredView(source, R.id.tvDeleteMulti, "field 'tvDeleteMultil' and method 'onDeleteMutilClick'");
        target.tvDeleteMultil = Utils.castView(view, R.id.tvDeleteMulti, "field 'tvDeleteMultil'", TextView.class);
        tvDeleteMultilView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeleteMutilClick();
            }
        });
    }

    @Override
    public void unbind() {
        ChatExtraFragment target = this.target;
        // Calling unbind twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivVoice = null;
        target.etInput = null;
        target.ivEmoji = null;
        target.ivExtra = null;
        target.tvVoice = null;
        target.tvSendMsg = null;
        target.vsEmoji = null;
        target.llChatContainer = null;
        target.tvDeleteMultil = null;

        // Listeners are cleared only after the fields; the local target keeps the handlers'
        // reference valid until this point.
        ivVoiceView.setOnClickListener(null);
        ivVoiceView = null;
        ivEmojiView.setOnClickListener(null);
        ivEmojiView = null;
        tvDeleteMultilView.setOnClickListener(null);
        tvDeleteMultilView = null;
    }
}
