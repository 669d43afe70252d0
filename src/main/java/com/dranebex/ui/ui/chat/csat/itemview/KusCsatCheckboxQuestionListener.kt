/*
 * Receives each checkbox toggle as question id, option text and checked state.
 */
package com.dranebex.ui.ui.chat.csat.itemview

interface KusCsatCheckboxQuestionListener {
    fun onOptionSelected(questionId: String, value: String, isChecked: Boolean)
}
