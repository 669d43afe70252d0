/*
 * Turns the survey's questions into UI templates with no answers and keeps them in one LiveData
 * list. Each edit callback swaps one question for an updated copy through update. submitDisabled
 * is mapped from that list, so it is recomputed after every published change. submitFeedback
 * collects each answered question's toAnswer, sends a RESPONDED response, and posts the service
 * result once through feedbackSubmittedEvent.
 */
package com.dranebex.ui.ui.chat.csat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.dranebex.core.models.KusResult
import com.dranebex.core.models.chat.KusCsatCheckboxTemplate
import com.dranebex.core.models.chat.KusCsatRadioTemplate
import com.dranebex.core.models.chat.KusCsatResponse
import com.dranebex.core.models.chat.KusCsatStatus
import com.dranebex.core.models.chat.KusCsatTextTemplate
import com.dranebex.core.models.chat.KusSatisfaction
import com.dranebex.core.providers.KusChatProvider
import com.dranebex.ui.model.KusEvent
import com.dranebex.ui.model.KusUICsatCheckboxTemplate
import com.dranebex.ui.model.KusUICsatRadioTemplate
import com.dranebex.ui.model.KusUICsatTemplate
import com.dranebex.ui.model.KusUICsatTextTemplate
import kotlinx.coroutines.launch

/**
 * Holds the answers to one satisfaction survey and sends them as its response.
 */
internal class KusCsatChatViewModel(
    private val csat: KusSatisfaction,
    private val chatService: KusChatProvider
) : ViewModel() {

    private val _questions = MutableLiveData<List<KusUICsatTemplate>>(
        csat.questions.mapNotNull {
            // Question types other than text, radio and checkbox map to null and are dropped, so
            // they are never shown or sent.
            when (it) {
                is KusCsatTextTemplate -> KusUICsatTextTemplate(it.id, it.prompt, it.isRequired)
                is KusCsatRadioTemplate ->
                    KusUICsatRadioTemplate(it.id, it.prompt, it.isRequired, it.enumeration)
                is KusCsatCheckboxTemplate ->
                    KusUICsatCheckboxTemplate(it.id, it.prompt, it.isRequired, it.enumeration)
                else -> null
            }
        }
    )
    val questions: LiveData<List<KusUICsatTemplate>> = _questions

    /** True while a required question has no answer. */
    val submitDisabled: LiveData<Boolean> =
        _questions.map { questions -> questions.any { it.isRequired && it.toAnswer() == null } }

    private val _feedbackSubmittedEvent = MutableLiveData<KusEvent<KusResult<KusSatisfaction>>>()
    val feedbackSubmittedEvent: LiveData<KusEvent<KusResult<KusSatisfaction>>> =
        _feedbackSubmittedEvent

    /**
     * A blank value is still stored, but toAnswer treats it as no answer, so a required question
     * holding only spaces keeps submit disabled.
     */
    fun onTextChanged(questionId: String, value: String) = update(questionId) {
        (it as? KusUICsatTextTemplate)?.copy(answer = value)
    }

    fun onRadioSelected(questionId: String, value: String) = update(questionId) {
        (it as? KusUICsatRadioTemplate)?.copy(answer = value)
    }

    fun onCheckboxSelected(questionId: String, value: String, isChecked: Boolean) =
        update(questionId) {
            (it as? KusUICsatCheckboxTemplate)?.run {
                // Removing value first keeps it from appearing twice. For example, with [A, B],
                // unticking B gives [A], and ticking C gives [A, C].
                val others = selections.orEmpty() - value
                copy(selections = if (isChecked) others + value else others)
            }
        }

    /**
     * Sends the answered questions as the survey's response; the result arrives as
     * [feedbackSubmittedEvent].
     */
    fun submitFeedback() {
        // Unanswered questions give null and are left out, so optional ones simply do not appear
        // in the response.
        val answers = _questions.value.orEmpty().mapNotNull { it.toAnswer() }
        val response = KusCsatResponse(
            status = KusCsatStatus.RESPONDED,
            answers = answers,
            scheduledFor = null
        )
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so the value is set directly.
            _feedbackSubmittedEvent.value =
                KusEvent(chatService.submitSatisfactionResponse(csat.id, response))
        }
    }

    /**
     * Replaces the question [questionId] with [change]'s copy; the list is only published when it
     * changed, so rebinding a row with its own answer does not start another round.
     */
    private fun update(questionId: String, change: (KusUICsatTemplate) -> KusUICsatTemplate?) {
        val old = _questions.value.orEmpty()
        // A non-matching id leaves the list equal to the old one. A change that returns null,
        // meaning the wrong template type, keeps the question as it was.
        val new = old.map { if (it.id == questionId) change(it) ?: it else it }
        // Comparing the data classes by value lets an unchanged answer skip publishing, which
        // would otherwise recompute submitDisabled and refresh the observers again.
        if (new != old) _questions.value = new
    }
}

internal class KusSatisfactionChatViewModelFactory(
    private val csat: KusSatisfaction,
    private val chatService: KusChatProvider
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return KusCsatChatViewModel(csat, chatService) as T
    }
}
