/*
 * Holds the question id, value and checked state of one satisfaction-survey checkbox option.
 */
package com.dranebex.ui.ui.chat.csat.itemview

internal data class KusUICsatCheckboxOption(
  val questionId: String,
  val value: String,
  val isChecked: Boolean
)
