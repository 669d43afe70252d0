package com.dranebex.ui.model

import com.dranebex.core.models.kb.KusKbArticle

/**
 * A knowledge base article as the KB screens show it; [updatedAt] is epoch milliseconds.
 */
internal data class KusUIKbArticle(
    val id: String,
    val title: String,
    val htmlBody: String,
    val updatedAt: Long?,
    val lang: String,
    val slug: String,
    val hash: String
)

/**
 * Copies every field as is; a null updatedAt stays null.
 */
internal fun KusKbArticle.asUIModel() = KusUIKbArticle(
    id = id,
    title = title,
    htmlBody = htmlBody,
    updatedAt = updatedAt,
    lang = lang,
    slug = slug,
    hash = hash
)
