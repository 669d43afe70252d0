/*
 * Receives a radio choice as question id and the chosen option text.
 */
package com.dranebex.ui.ui.chat.csat.itemview

interface KusCsatRadioQuestionListener {
    fun onOptionSelected(questionId: String, value: String)
}
