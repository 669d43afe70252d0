/*
 * Toggles the chat app bar's waiting label from an observed flag, inverted: true removes the label
 * and false shows it.
 */
package com.dranebex.ui.ui.chat

import androidx.lifecycle.Observer

import com.dranebex.ui.databinding.KusAppbarChatBinding
import com.dranebex.ui.utils.extensions.show
import com.dranebex.ui.utils.extensions.remove

internal class ChatWaitingVisibilityObserver(private val binding: KusAppbarChatBinding) : Observer<Boolean> {

    /**
     * No state is kept, so each emission alone decides the visibility.
     */
    override fun onChanged(t: Boolean) {
        if (t) {
            binding.chatWaiting.remove()
        } else {
            binding.chatWaiting.show()
        }
    }
}
