/*
 * Asks the chat provider to end one conversation when endChat is called and reports the outcome
 * once through chatEndedEvent. Any result other than KusResult.Success, including errors, is
 * reported as false. The factory passes the conversation id and provider to each view model it
 * creates.
 */
package com.dranebex.ui.ui.chat.end

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.dranebex.core.models.KusResult
import com.dranebex.core.providers.KusChatProvider
import com.dranebex.ui.model.KusEvent
import kotlinx.coroutines.launch

/**
 * Ends one conversation at the chat service.
 */
internal class KusEndChatViewModel(
    private val conversationId: String,
    private val chatProvider: KusChatProvider
) : ViewModel() {

    private val _chatEndedEvent = MutableLiveData<KusEvent<Boolean>>()

    /** True once the service has ended the conversation, false when it could not. */
    val chatEndedEvent: LiveData<KusEvent<Boolean>> = _chatEndedEvent

    /**
     * Each call starts its own request, so calling this twice posts two events.
     */
    fun endChat() {
        viewModelScope.launch {
            val result = chatProvider.endConversation(conversationId)
            // viewModelScope runs on the main thread, so the value is set directly.
            _chatEndedEvent.value = KusEvent(result is KusResult.Success)
        }
    }
}

internal class KusEndChatViewModelFactory(
    private val conversationId: String,
    private val chatProvider: KusChatProvider
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return KusEndChatViewModel(conversationId, chatProvider) as T
    }
}
