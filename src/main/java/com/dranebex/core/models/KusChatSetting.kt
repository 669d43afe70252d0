package com.dranebex.core.models

/**
 * A brand's chat settings, with the business schedule and assistant in force.
 */
data class KusChatSetting(
    val id: String,
    val brandId: String?,
    val teamName: String?,
    val greetingMessage: String?,
    val waitMessage: String?,
    val scheduleId: String?,
    val assistantId: String?
)
