package com.dranebex.ui.model

import com.dranebex.core.models.chat.KusCsatAnswer

/**
 * A satisfaction question as the sheet shows it, with the answer given so far.
 */
internal sealed interface KusUICsatTemplate {
    val id: String
    val prompt: String
    val isRequired: Boolean

    /** The answer to send, or null while the question has none. */
    fun toAnswer(): KusCsatAnswer?
}

/**
 * A free-text question; answer is the text typed so far.
 */
internal data class KusUICsatTextTemplate(
    override val id: String,
    override val prompt: String,
    override val isRequired: Boolean,
    val answer: String? = null
) : KusUICsatTemplate {
    // Blank text counts as no answer.
    override fun toAnswer() =
        answer?.takeIf { it.isNotBlank() }?.let { KusCsatAnswer(id, prompt, answer = it) }
}

/**
 * A single-choice question. Any chosen value counts as an answer, with no blank check.
 */
internal data class KusUICsatRadioTemplate(
    override val id: String,
    override val prompt: String,
    override val isRequired: Boolean,
    val enumeration: List<String>,
    val answer: String? = null
) : KusUICsatTemplate {
    override fun toAnswer() = answer?.let { KusCsatAnswer(id, prompt, answer = it) }
}

/**
 * A multiple-choice question; selections are the ticked values from enumeration.
 */
internal data class KusUICsatCheckboxTemplate(
    override val id: String,
    override val prompt: String,
    override val isRequired: Boolean,
    val enumeration: List<String>,
    val selections: List<String>? = null
) : KusUICsatTemplate {
    // No option ticked counts as no answer.
    override fun toAnswer() =
        selections?.takeIf { it.isNotEmpty() }?.let { KusCsatAnswer(id, prompt, selections = it) }
}
