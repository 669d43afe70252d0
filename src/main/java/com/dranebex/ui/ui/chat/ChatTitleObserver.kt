/*
 * Mirrors an observed KusUser into the chat app bar's avatar and title.
 */
package com.dranebex.ui.ui.chat

import androidx.lifecycle.Observer

import com.dranebex.core.models.chat.KusUser
import com.dranebex.ui.databinding.KusAppbarChatBinding

internal class ChatTitleObserver(private val binding: KusAppbarChatBinding) : Observer<KusUser?> {

    /**
     * A null user passes a null name and URL to both views.
     */
    override fun onChanged(t: KusUser?) {
        binding.chatTeamAvatar.setAvatarView(t?.displayName, t?.avatarUrl)
        binding.chatTitle.text = t?.displayName
    }
}
