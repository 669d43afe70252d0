package com.dranebex.core.models.chat

/**
 * A message template with its actions; read by KotlinJsonAdapterFactory.
 */
data class KusMessageTemplate(
    val actions: List<KusMessageAction>
)
