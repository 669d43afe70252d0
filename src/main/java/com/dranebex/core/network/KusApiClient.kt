package com.dranebex.core.network

import com.dranebex.core.DranebexCore
import com.dranebex.core.models.KusResult
import com.dranebex.core.utils.log.KusLog
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CancellationException
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Retrofit over OkHttp at [DranebexCore.baseUrl], sending the API key with each call.
 */
internal class KusApiClient(private val moshi: Moshi) {

    /**
     * The key is read on each request, so a later init's key applies without rebuilding the
     * client.
     */
    private val okHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            chain.proceed(
                chain.request().newBuilder()
                    .header("Authorization", "Bearer ${DranebexCore.getInstance().apiKey}")
                    .build()
            )
        }
        .build()

    /** The service for the base URL of the last init; a new init may name another org or host. */
    @Volatile
    private var service: Pair<String, KusChatService>? = null

    private fun service(): KusChatService {
        // Retrofit requires the base URL to end in "/", or it throws.
        val baseUrl = "${DranebexCore.baseUrl()}/"
        // The cached service is reused only for the same URL. Two threads may each build one, and
        // the last one stored is kept.
        service?.let { (url, cached) -> if (url == baseUrl) return cached }
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
            .create(KusChatService::class.java)
            .also { service = baseUrl to it }
    }

    /**
     * Runs one call: its data as [KusResult.Success], an HTTP error or IO failure as
     * [KusResult.Error].
     */
    suspend fun <T> call(block: suspend KusChatService.() -> T): KusResult<T> {
        return try {
            KusResult.Success(service().block())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            KusLog.kusLogError("Chat service call failed: ${e.message}", e)
            KusResult.Error(e)
        }
    }
}
