/*
 * Declares the chat operations open to the SDK for the current user. Each suspend call returns a
 * KusResult, so failures come back as values rather than exceptions reaching the caller.
 */
package com.dranebex.core.providers

import com.dranebex.core.models.KusChatSetting
import com.dranebex.core.models.KusResult
import com.dranebex.core.models.KusSchedule
import com.dranebex.core.models.chat.KusAssistant
import com.dranebex.core.models.chat.KusConversation
import com.dranebex.core.models.chat.KusCsatResponse
import com.dranebex.core.models.chat.KusSatisfaction

/**
 * Chat calls to the chat service for the current user.
 */
interface KusChatProvider {
    /**
     * Returns the settings that apply to the options currently in force.
     */
    suspend fun getChatSettings(): KusResult<KusChatSetting>

    /** Forgets the current user: the stored tracking token is cleared. */
    fun logOut()

    /**
     * Returns the fetched schedule; keeping it as the active one is left to the caller.
     */
    suspend fun overrideBusinessSchedule(scheduleId: String): KusResult<KusSchedule>

    suspend fun overrideAssistant(assistantId: String): KusResult<KusAssistant>

    /**
     * Returns the settings as they apply to the given brand instead of the configured one.
     */
    suspend fun overrideBrand(brandId: String): KusResult<KusChatSetting>

    suspend fun getConversation(conversationId: String): KusResult<KusConversation>

    suspend fun endConversation(conversationId: String): KusResult<KusConversation>

    /**
     * Sends the customer's answers for one satisfaction survey and returns the updated record.
     */
    suspend fun submitSatisfactionResponse(
        satisfactionId: String,
        response: KusCsatResponse
    ): KusResult<KusSatisfaction>
}
