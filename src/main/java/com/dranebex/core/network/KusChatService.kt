/*
 * Declares the chat service's HTTP endpoints as Retrofit suspend functions, plus the shape of the
 * chat settings response. Each function sends one request: its parameters fill the path, query,
 * header or body, and Retrofit turns the response body into the declared return type.
 * KusChatSettingsResponse pairs the settings with a tracking token, so whoever fetches settings
 * can store that token.
 */
package com.dranebex.core.network

import com.dranebex.core.models.KusChatSetting
import com.dranebex.core.models.KusSchedule
import com.dranebex.core.models.KusTrackingToken
import com.dranebex.core.models.chat.KusAssistant
import com.dranebex.core.models.chat.KusConversation
import com.dranebex.core.models.chat.KusCsatResponse
import com.dranebex.core.models.chat.KusSatisfaction
import com.dranebex.core.models.kb.KusKbArticle
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The chat service's calls, relative to [com.dranebex.core.DranebexCore.baseUrl]. */
internal interface KusChatService {

    /** Null parameters are left out of the request. */
    @GET("v1/chat-settings")
    suspend fun getChatSettings(
        @Header("X-Tracking-Token") trackingToken: String?,
        @Query("brandId") brandId: String?,
        @Query("scheduleId") scheduleId: String?,
        @Query("assistantId") assistantId: String?
    ): KusChatSettingsResponse

    /**
     * Fetches one schedule; the id fills the {id} segment, so v1/schedules/abc for the id abc.
     */
    @GET("v1/schedules/{id}")
    suspend fun getSchedule(@Path("id") scheduleId: String): KusSchedule

    /**
     * Fetches one assistant by id, in the same way as the schedule call.
     */
    @GET("v1/assistants/{id}")
    suspend fun getAssistant(@Path("id") assistantId: String): KusAssistant

    @GET("v1/conversations/{id}")
    suspend fun getConversation(@Path("id") conversationId: String): KusConversation

    /**
     * A POST with no body; the result is the conversation the service answers with.
     */
    @POST("v1/conversations/{id}/end")
    suspend fun endConversation(@Path("id") conversationId: String): KusConversation

    /**
     * A PUT whose body is the serialized KusCsatResponse; the answer is the satisfaction record it
     * belongs to.
     */
    @PUT("v1/satisfactions/{id}/response")
    suspend fun submitSatisfactionResponse(
        @Path("id") satisfactionId: String,
        @Body response: KusCsatResponse
    ): KusSatisfaction

    /**
     * lang is always sent, while a null knowledgeBaseId is left out of the query.
     */
    @GET("v1/articles/{id}")
    suspend fun getArticle(
        @Path("id") id: String,
        @Query("lang") lang: String,
        @Query("knowledgeBaseId") knowledgeBaseId: String?
    ): KusKbArticle

    /**
     * Searches by free text; query and lang are required, and the answer is a list of articles.
     */
    @GET("v1/articles")
    suspend fun searchArticles(
        @Query("query") query: String,
        @Query("lang") lang: String,
        @Query("knowledgeBaseId") knowledgeBaseId: String?
    ): List<KusKbArticle>
}

/** The chat settings together with the tracking token the service keeps for this user. */
internal data class KusChatSettingsResponse(
    val settings: KusChatSetting,
    val trackingToken: KusTrackingToken
)
