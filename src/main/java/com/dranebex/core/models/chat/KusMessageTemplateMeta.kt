/*
 * Wraps a message template under a "template" key.
 */
package com.dranebex.core.models.chat

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KusMessageTemplateMeta(
    val template: KusMessageTemplate
)
