package com.dranebex.core.models.chat

/**
 * A chat conversation: its agent once one has answered, and its satisfaction survey if any.
 */
data class KusConversation(
    val id: String,
    val ended: Boolean,
    val agent: KusUser?,
    val satisfaction: KusSatisfaction?
)
