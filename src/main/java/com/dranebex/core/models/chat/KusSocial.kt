package com.dranebex.core.models.chat

/**
 * A social account of a customer; read by KotlinJsonAdapterFactory.
 */
data class KusSocial(
    val username: String,
    val type: String
)
