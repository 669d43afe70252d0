/*
 * Updates the chat app bar's waiting text from an observed string.
 */
package com.dranebex.ui.ui.chat

import androidx.lifecycle.Observer

import com.dranebex.ui.databinding.KusAppbarChatBinding

internal class ChatWaitingTextObserver(private val binding: KusAppbarChatBinding) : Observer<String?> {

    override fun onChanged(t: String?) {
        // Null or blank values are ignored, so the previous text stays on screen.
        if (t.isNullOrBlank()) {
            return
        }

        binding.chatWaiting.text = t
    }
}
