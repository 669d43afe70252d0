/*
 * Shows or removes the end-chat control from an observed flag, with true meaning show, the
 * opposite sense of ChatWaitingVisibilityObserver.
 */
package com.dranebex.ui.ui.chat

import androidx.lifecycle.Observer

import com.dranebex.ui.databinding.KusAppbarChatBinding
import com.dranebex.ui.utils.extensions.show
import com.dranebex.ui.utils.extensions.remove

internal class EndChatVisibilityObserver(private val binding: KusAppbarChatBinding) : Observer<Boolean> {

    override fun onChanged(t: Boolean) {
        if (t) {
            binding.endChat.show()
        } else {
            binding.endChat.remove()
        }
    }
}
