/*
 * A satisfaction question as sent by the service, read through a Moshi-generated adapter.
 */
package com.dranebex.core.models.chat

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KusCsatQuestion(
    val id: String,
    val type: String,
    val prompt: String
)
