package com.dranebex.core.models.chat

/** A chat assistant (automated first answers) of the org. */
data class KusAssistant(
    val id: String,
    val name: String
)
