/*
 * Gives apps one entry point to the SDK. init stores the UI options and starts DranebexCore with
 * core options built from them. It then creates the single instance that getInstance returns, so
 * init must run before getInstance. Each override calls the core and, only on success, copies the
 * new id into the stored options. Each override comes in a suspend form and a callback form that
 * launches on one shared background scope. The open methods start the knowledge base or chat
 * activity from the application context.
 */
package com.dranebex.ui

import android.app.Application
import android.content.Intent
import com.dranebex.core.DranebexCore
import com.dranebex.core.DranebexCoreOptions
import com.dranebex.core.models.KusResult
import com.dranebex.ui.ui.chat.KusChatActivity
import com.dranebex.ui.ui.kb.KusKbActivity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The UI entry of the Dranebex SDK: starts the core with the given options and opens the SDK's screens.
 */
class Dranebex private constructor(private val application: Application) {

    companion object {
        /**
         * Volatile so a value written by init is seen on other threads. Only init replaces the
         * reference; the overrides change fields inside it.
         */
        @Volatile
        var dranebexOptions: DranebexOptions? = null
            private set

        @Volatile
        private var dranebexInstance: Dranebex? = null

        /**
         * SupervisorJob keeps one failing launched call from cancelling the scope or the other
         * calls running in it.
         */
        private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

        var mainDispatcher: CoroutineDispatcher = Dispatchers.Main

        /**
         * Initialise Dranebex SDK. Must be called before using any APIs.
         */
        fun init(
            application: Application,
            apiKey: String,
            options: DranebexOptions? = null
        ): KusResult<Boolean> {
            // Options are stored before the core starts, even if core init then fails. Null
            // options pass null core options.
            dranebexOptions = options
            val result = DranebexCore.init(
                application,
                apiKey,
                options?.let {
                    // The UI option names map onto core names: businessScheduleId becomes
                    // scheduleId, and chatAssistantId becomes assistantId.
                    DranebexCoreOptions.Builder(
                        hostDomain = it.hostDomain,
                        logLevel = it.logLevel,
                        scheduleId = it.businessScheduleId,
                        assistantId = it.chatAssistantId,
                        brandId = it.brandId
                    ).build()
                }
            )
            // The instance is created whatever the result, so getInstance succeeds after a failed
            // init as well.
            dranebexInstance = Dranebex(application)
            return result
        }

        fun getInstance(): Dranebex {
            // Throws a plain Exception when init has not yet run.
            return dranebexInstance ?: throw Exception("Dranebex is not initialized")
        }
    }

    /**
     * The id is stored only after the core reports success. If init got no options, there is
     * nothing to store it in.
     */
    suspend fun overrideAssistant(assistantId: String): KusResult<Unit?> =
        DranebexCore.getInstance().overrideAssistant(assistantId).toUnit {
            dranebexOptions?.chatAssistantId = assistantId
        }

    fun overrideAssistant(assistantId: String, onResponse: (KusResult<Unit?>) -> Unit) {
        // Returns at once; the result reaches onResponse through overrideAssistantResponse, which
        // runs on the shared background scope.
        scope.launch { overrideAssistantResponse(this@Dranebex, assistantId, onResponse) }
    }

    /**
     * On success only the brand id changes in the options; the schedule and assistant ids stay as
     * they were.
     */
    suspend fun overrideBrand(brandId: String): KusResult<Unit?> =
        DranebexCore.getInstance().overrideBrand(brandId).toUnit {
            dranebexOptions?.brandId = brandId
        }

    /**
     * Returns at once, in the same way as the callback form of overrideAssistant.
     */
    fun overrideBrand(brandId: String, onResponse: (KusResult<Unit?>) -> Unit) {
        scope.launch { overrideBrandResponse(this@Dranebex, brandId, onResponse) }
    }

    /**
     * On success the schedule id in the options is replaced, and later setup can read it from
     * there.
     */
    suspend fun overrideBusinessSchedule(scheduleId: String): KusResult<Unit> =
        DranebexCore.getInstance().overrideBusinessSchedule(scheduleId).toUnit {
            dranebexOptions?.businessScheduleId = scheduleId
        }

    fun overrideBusinessSchedule(scheduleId: String, onResponse: (KusResult<Unit>) -> Unit) {
        // Returns at once, with the result reaching onResponse from the shared background scope.
        scope.launch { overrideBusinessScheduleResponse(this@Dranebex, scheduleId, onResponse) }
    }

    /**
     * Opens the knowledge base screen on the article with [articleId].
     */
    fun openKbArticle(articleId: String) {
        // FLAG_ACTIVITY_NEW_TASK is required because an application context is not an activity;
        // without it, startActivity throws.
        application.startActivity(
            Intent(application, KusKbActivity::class.java)
                .putExtra("openArticleWithId", articleId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * Opens the chat screen on the conversation with [conversationId].
     */
    fun openConversationWithId(conversationId: String) {
        // The conversation id travels in the conversationId extra, for the chat screen to read.
        application.startActivity(
            Intent(application, KusChatActivity::class.java)
                .putExtra("conversationId", conversationId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * A success carries no data to the UI caller and runs [onSuccess]; an error stays an error.
     */
    private inline fun <T> KusResult<T>.toUnit(onSuccess: () -> Unit): KusResult<Unit> =
        when (this) {
            is KusResult.Success -> {
                // onSuccess runs before the Success is built, so the stored id is already in place
                // when the caller sees success.
                onSuccess()
                KusResult.Success(Unit)
            }
            is KusResult.Error -> this
            // Loading passes through unchanged; only a success loses its payload.
            KusResult.Loading -> KusResult.Loading
        }
}
