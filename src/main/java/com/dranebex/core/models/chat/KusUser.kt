package com.dranebex.core.models.chat

/** A user of the org, such as the agent of a conversation. */
data class KusUser(
    val id: String,
    val displayName: String?,
    val avatarUrl: String?
)
