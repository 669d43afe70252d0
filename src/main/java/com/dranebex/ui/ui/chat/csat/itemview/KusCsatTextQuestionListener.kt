package com.dranebex.ui.ui.chat.csat.itemview

/**
 * Reports the whole current text of a free-text question after each edit.
 */
interface KusCsatTextQuestionListener {
    /**
     * value is the full text, not a delta; it may be blank.
     */
    fun onTextChanged(questionId: String, value: String)
}
