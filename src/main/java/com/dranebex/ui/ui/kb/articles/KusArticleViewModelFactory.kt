package com.dranebex.ui.ui.kb.articles

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dranebex.core.providers.KusKbProvider

/**
 * Creates [KusArticleViewModel] with the knowledge base provider and the knowledge base id.
 */
internal class KusArticleViewModelFactory(
    private val kbProvider: KusKbProvider,
    private val knowledgeBaseId: String?
) : ViewModelProvider.Factory {

    /**
     * Ignores modelClass; knowledgeBaseId, null included, is passed through unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        KusArticleViewModel(kbProvider = kbProvider, knowledgeBaseId = knowledgeBaseId) as T
}
