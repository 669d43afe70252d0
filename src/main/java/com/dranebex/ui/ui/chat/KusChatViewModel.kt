package com.dranebex.ui.ui.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.dranebex.core.models.chat.KusSatisfaction
import com.dranebex.core.models.chat.KusUser
import com.dranebex.core.providers.KusChatProvider
import com.dranebex.ui.model.KusEvent
import kotlinx.coroutines.launch

/**
 * The state of one conversation's chat screen, as loaded from the chat service.
 */
internal class KusChatViewModel(
    private val conversationId: String,
    private val chatProvider: KusChatProvider
) : ViewModel() {

    private val _agent = MutableLiveData<KusUser?>()

    /** The agent who answered in the conversation; null while none has. */
    val agent: LiveData<KusUser?> = _agent

    /**
     * Null until the settings load, and it stays null if that load fails.
     */
    private val _waitingText = MutableLiveData<String?>()
    val waitingText: LiveData<String?> = _waitingText

    private val _hideWaiting = MutableLiveData<Boolean>()

    /** True once an agent has answered or the conversation has ended. */
    val hideWaiting: LiveData<Boolean> = _hideWaiting

    private val _endChatVisible = MutableLiveData<Boolean>()

    /** True while the conversation is open. */
    val endChatVisible: LiveData<Boolean> = _endChatVisible

    private val _openSatisfactionEvent = MutableLiveData<KusEvent<KusSatisfaction>>()
    val openSatisfactionEvent: LiveData<KusEvent<KusSatisfaction>> = _openSatisfactionEvent

    // The survey is offered once per screen, so cancelling it does not bring it back on reload.
    private var satisfactionOffered = false

    /**
     * The wait message is loaded once per model, not on each reload of the conversation.
     */
    init {
        viewModelScope.launch {
            _waitingText.value = chatProvider.getChatSettings().dataOrNull?.waitMessage
        }
    }

    /**
     * Loads the conversation; an ended one whose survey has no response yet asks for the survey
     * through [openSatisfactionEvent]. A failed load leaves the screen as it was.
     */
    fun loadConversation() {
        viewModelScope.launch {
            val conversation =
                chatProvider.getConversation(conversationId).dataOrNull ?: return@launch
            // Example: agent null and open gives hideWaiting false and endChatVisible true. Ended
            // with no agent gives hideWaiting true and endChatVisible false.
            _agent.value = conversation.agent
            _hideWaiting.value = conversation.agent != null || conversation.ended
            _endChatVisible.value = !conversation.ended
            val satisfaction = conversation.satisfaction
            // The survey is requested only when the conversation has ended and its survey has no
            // response yet.
            if (conversation.ended && satisfaction != null && satisfaction.response == null &&
                !satisfactionOffered
            ) {
                // Set before the event is posted, so a reload that follows cannot request the
                // survey a second time.
                satisfactionOffered = true
                _openSatisfactionEvent.value = KusEvent(satisfaction)
            }
        }
    }
}

internal class KusChatViewModelFactory(
    private val conversationId: String,
    private val chatProvider: KusChatProvider
) : ViewModelProvider.Factory {

    /**
     * Ignores modelClass, so this factory must only be asked for KusChatViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return KusChatViewModel(conversationId, chatProvider) as T
    }
}
