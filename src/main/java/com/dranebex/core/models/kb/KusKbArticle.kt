package com.dranebex.core.models.kb

import com.dranebex.core.adapters.moshi.KusOptionalDate

/**
 * A knowledge base article; [updatedAt] is epoch milliseconds, sent by the service as ISO-8601.
 */
data class KusKbArticle(
    val id: String,
    val title: String,
    val htmlBody: String,
    @KusOptionalDate
    val updatedAt: Long?,
    val lang: String,
    val slug: String,
    val hash: String
)
