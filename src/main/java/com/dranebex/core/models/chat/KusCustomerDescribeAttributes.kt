/*
 * The customer details to describe, as contact lists and custom fields; each is optional and
 * defaults to null.
 */
package com.dranebex.core.models.chat

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KusCustomerDescribeAttributes(
    val emails: List<KusEmail>? = null,
    val phones: List<KusPhone>? = null,
    val socials: List<KusSocial>? = null,
    val custom: Map<String, Any>? = null
)
