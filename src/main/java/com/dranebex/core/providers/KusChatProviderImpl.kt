/*
 * Implements the chat provider by passing each call to KusApiClient.call, whose block calls the
 * chat service and whose outcome comes back as a KusResult. Both settings calls share
 * fetchChatSettings. That function reads schedule and assistant from the core options, sends the
 * stored tracking token, and stores the token from the answer. getChatSettings takes the brand
 * from the core options, while overrideBrand supplies its own. logOut touches only the local token
 * store and makes no request.
 */
package com.dranebex.core.providers

import com.dranebex.core.DranebexCore
import com.dranebex.core.models.KusChatSetting
import com.dranebex.core.models.KusResult
import com.dranebex.core.models.KusSchedule
import com.dranebex.core.models.chat.KusAssistant
import com.dranebex.core.models.chat.KusConversation
import com.dranebex.core.models.chat.KusCsatResponse
import com.dranebex.core.models.chat.KusSatisfaction
import com.dranebex.core.network.KusApiClient
import com.dranebex.core.repository.KusTrackingTokenRepository

internal class KusChatProviderImpl(
    private val apiClient: KusApiClient,
    private val trackingTokenRepository: KusTrackingTokenRepository
) : KusChatProvider {

    /**
     * With no core options set, the brand is null and the request goes without one.
     */
    override suspend fun getChatSettings(): KusResult<KusChatSetting> {
        return fetchChatSettings(DranebexCore.dranebexOptions?.brandId)
    }

    override fun logOut() {
        trackingTokenRepository.clearToken()
    }

    /**
     * Only fetches the schedule. Nothing here changes the options, so later settings requests
     * still send the options' scheduleId.
     */
    override suspend fun overrideBusinessSchedule(scheduleId: String): KusResult<KusSchedule> {
        return apiClient.call { getSchedule(scheduleId) }
    }

    override suspend fun overrideAssistant(assistantId: String): KusResult<KusAssistant> {
        return apiClient.call { getAssistant(assistantId) }
    }

    /**
     * Unlike the schedule and assistant overrides, this goes through the settings request and so
     * also replaces the stored tracking token.
     */
    override suspend fun overrideBrand(brandId: String): KusResult<KusChatSetting> {
        return fetchChatSettings(brandId)
    }

    override suspend fun getConversation(conversationId: String): KusResult<KusConversation> {
        return apiClient.call { getConversation(conversationId) }
    }

    override suspend fun endConversation(conversationId: String): KusResult<KusConversation> {
        return apiClient.call { endConversation(conversationId) }
    }

    override suspend fun submitSatisfactionResponse(
        satisfactionId: String,
        response: KusCsatResponse
    ): KusResult<KusSatisfaction> {
        return apiClient.call { submitSatisfactionResponse(satisfactionId, response) }
    }

    /**
     * The brand's settings with the schedule and assistant of the options in force. The stored
     * tracking token goes with the request, and the token the service answers with (a new one
     * for an unknown user) is stored.
     */
    private suspend fun fetchChatSettings(brandId: String?): KusResult<KusChatSetting> {
        // With null options, neither a schedule nor an assistant is sent.
        val options = DranebexCore.dranebexOptions
        return apiClient.call {
            getChatSettings(
                trackingToken = trackingTokenRepository.getToken()?.token,
                brandId = brandId,
                scheduleId = options?.scheduleId,
                assistantId = options?.assistantId
            ).let {
                // This runs only after the request returns, so a call that throws leaves the
                // stored token as it was.
                trackingTokenRepository.saveToken(it.trackingToken)
                it.settings
            }
        }
    }
}
