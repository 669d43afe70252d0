/*
 * Implements the knowledge base lookups by passing them to the chat service through
 * KusApiClient.call, with the locale sent as a lowercase language tag.
 */
package com.dranebex.core.providers

import com.dranebex.core.models.KusResult
import com.dranebex.core.models.kb.KusKbArticle
import com.dranebex.core.network.KusApiClient
import java.util.Locale

internal class KusKbProviderImpl(private val apiClient: KusApiClient) : KusKbProvider {

    override suspend fun getArticleById(
        id: String,
        locale: Locale,
        knowledgeBaseId: String?
    ): KusResult<KusKbArticle> {
        // The locale becomes a lowercase tag: Locale.US gives en-US, which is sent as en-us.
        return apiClient.call { getArticle(id, locale.toLanguageTag().lowercase(), knowledgeBaseId) }
    }

    override suspend fun searchArticles(
        query: String,
        locale: Locale,
        knowledgeBaseId: String?
    ): KusResult<List<KusKbArticle>> {
        return apiClient.call {
            // The search uses the same lowercase tag, so both lookups send the language in one
            // form.
            searchArticles(query, locale.toLanguageTag().lowercase(), knowledgeBaseId)
        }
    }
}
