/*
 * Declares knowledge base lookups by article id and by search text, each in a locale and an
 * optional knowledge base, with results wrapped in KusResult.
 */
package com.dranebex.core.providers

import com.dranebex.core.models.KusResult
import com.dranebex.core.models.kb.KusKbArticle
import java.util.Locale

/**
 * Knowledge base calls to the chat service.
 */
interface KusKbProvider {
    suspend fun getArticleById(
        id: String,
        locale: Locale,
        knowledgeBaseId: String?
    ): KusResult<KusKbArticle>

    suspend fun searchArticles(
        query: String,
        locale: Locale,
        knowledgeBaseId: String?
    ): KusResult<List<KusKbArticle>>
}
