/*
 * Supplies argument-free NavDirections for R.id.action_open_search. The constructor is private, so
 * only the companion is used.
 */
package com.dranebex.ui.ui.kb.articles

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dranebex.ui.R

internal class KusArticleFragmentDirections private constructor() {
  companion object {
    fun actionOpenSearch(): NavDirections = ActionOnlyNavDirections(R.id.action_open_search)
  }
}
