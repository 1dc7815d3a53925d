/*
 * Adds nothing to ChatPresenter; it only forwards the chat view to the parent constructor.
 */
package com.galravan.photonim.imbase.chat;

import com.galravan.photonim.imbase.chat.ichat.IChatView;

public class ChatGroupPresenter extends ChatPresenter {

    public ChatGroupPresenter(IChatView vChatView) {
        super(vChatView);
    }

}
