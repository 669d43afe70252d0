package com.dranebex.core.models

/**
 * The chat service's token for the current user; verified when the service knows who the
 * customer is (email and/or external id).
 */
internal data class KusTrackingToken(
    val token: String,
    val verified: Boolean,
    val email: String?,
    val externalId: String?
)
