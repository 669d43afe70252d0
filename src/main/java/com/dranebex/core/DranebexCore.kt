/*
 * Holds the SDK's process-wide setup and hands out its service providers. init stores the options,
 * resolves the org id and name from the API key, creates the single instance and starts a
 * background fetch of chat settings; getInstance throws until init has run. Instance methods get
 * providers from KusServiceLocator with the application context, and each override method first
 * writes its id into the shared dranebexOptions before calling the chat provider. Callback
 * variants run the suspend versions on a shared Default-dispatcher scope and deliver results on
 * mainDispatcher.
 */
package com.dranebex.core

import android.app.Application
import android.content.Context
import com.dranebex.core.exception.KusApplicationException
import com.dranebex.core.models.KusChatSetting
import com.dranebex.core.models.KusResult
import com.dranebex.core.models.KusSchedule
import com.dranebex.core.models.chat.KusAssistant
import com.dranebex.core.providers.KusChatProvider
import com.dranebex.core.providers.KusKbProvider
import com.dranebex.core.providers.KusPushRegistrationProvider
import com.dranebex.core.repository.KusTrackingTokenRepository
import com.dranebex.core.utils.log.KusLog
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so the only instance is the one init creates and getInstance
 * returns.
 */
class DranebexCore private constructor(
    private val application: Application,
    internal val apiKey: String
) {

    companion object {
        /**
         * These fields are written by init and the override methods and may be read from
         * coroutines on other threads, which is why they are volatile.
         */
        @Volatile
        internal var orgId: String? = null

        @Volatile
        internal var orgName: String? = null
            /**
             * Only init assigns orgName; baseUrl and kbBaseUrl read it to build host names.
             */
            private set

        @Volatile
        private var dranebexInstance: DranebexCore? = null

        @Volatile
        internal var dranebexOptions: DranebexCoreOptions? = null

        /**
         * With a SupervisorJob, one launched coroutine failing does not cancel the scope, so later
         * launches still run.
         */
        private val job = SupervisorJob()
        private val scope = CoroutineScope(Dispatchers.Default + job)
        /**
         * Every callback variant switches to this dispatcher before invoking onResponse, so
         * replacing it changes where all callbacks run.
         */
        var mainDispatcher: CoroutineDispatcher = Dispatchers.Main

        /**
         * Initialise Dranebex SDK. Must be called before using any APIs.
         */
        fun init(
            application: Application,
            apiKey: String,
            dranebexCoreOptions: DranebexCoreOptions? = null
        ): KusResult<Boolean> {
            dranebexOptions = dranebexCoreOptions
            KusLog.kusLogInfo("Initialising Dranebex SDK")
            // This runs synchronously before the instance is assigned; if it throws, init throws
            // too and no instance is stored.
            DranebexCoreManager.verifyApiKeyAndGetOrgInfo(apiKey).let {
                orgId = it.orgId
                orgName = it.orgName
            }
            dranebexInstance = DranebexCore(application, apiKey)
            // Launched only after dranebexInstance is set, so getInstance inside succeeds. init
            // does not wait for this fetch, and its result is discarded.
            scope.launch {
                getInstance().kusChatProvider().getChatSettings()
            }
            // Success is returned whether or not the settings fetch later succeeds.
            return KusResult.Success(true)
        }

        fun getInstance(): DranebexCore {
            return dranebexInstance ?: throw Exception("Dranebex is not initialized")
        }

        fun logLevel(): Int {
            // Without options the log level falls back to 2.
            return dranebexOptions?.logLevel ?: 2
        }

        internal fun hostDomain(): String {
            return dranebexOptions?.hostDomain ?: "kustomerapp.com"
        }

        internal fun baseUrl(): String {
            return "https://$orgName.api.${hostDomain()}"
        }

        fun kbBaseUrl(): String {
            return "https://$orgName.${DranebexCoreManager.kbHostDomain()}.help"
        }
    }

    /**
     * Read from the application on each access rather than stored.
     */
    val context: Context
        get() = application.applicationContext

    /**
     * Logs out the current user through the chat provider.
     */
    fun logOut() {
        kusChatProvider().logOut()
    }

    fun kusChatProvider(): KusChatProvider {
        // Each provider accessor asks the service locator again on every call.
        return KusServiceLocator.getChatProvider(context)
    }

    fun kusKbProvider(): KusKbProvider {
        return KusServiceLocator.getKBProvider(context)
    }

    fun kusPushRegistrationProvider(): KusPushRegistrationProvider {
        return KusServiceLocator.getPushRegistrationProvider(context)
    }

    internal fun kusTrackingTokenRepository(): KusTrackingTokenRepository {
        return KusServiceLocator.provideTrackingTokenRepository(context)
    }

    internal fun moshi(): Moshi {
        return KusServiceLocator.moshi
    }

    /**
     * Used to override business schedule for [com.dranebex.core.models.KusChatSetting]
     */
    suspend fun overrideBusinessSchedule(scheduleId: String): KusResult<KusSchedule> {
        (dranebexOptions ?: DranebexCoreOptions.Builder(hostDomain = hostDomain(), logLevel = logLevel()).build()).run {
            // When no options exist yet, defaults are built from the current hostDomain and
            // logLevel, then replaced by a copy carrying scheduleId. This is stored before the
            // provider call, so it stays even if that call fails.
            dranebexOptions = copyWith(scheduleId = scheduleId)
        }
        return kusChatProvider().overrideBusinessSchedule(scheduleId)
    }

    /**
     * Override business schedule for [com.dranebex.core.models.KusChatSetting] using callback.
     */
    fun overrideBusinessSchedule(
        scheduleId: String,
        onResponse: (KusResult<KusSchedule>) -> Unit
    ) {
        scope.launch {
            val updatedSettings = overrideBusinessSchedule(scheduleId)
            // The suspend overload runs on the Default scope; only the callback moves to
            // mainDispatcher.
            withContext(mainDispatcher) { onResponse(updatedSettings) }
        }
    }

    /**
     * Used to override assistant for [com.dranebex.core.models.KusChatSetting]
     */
    suspend fun overrideAssistant(assistantId: String): KusResult<KusAssistant> {
        (dranebexOptions ?: DranebexCoreOptions.Builder(hostDomain = hostDomain(), logLevel = logLevel()).build()).run {
            // Same pattern as the schedule override: the assistant id is saved into the shared
            // options first.
            dranebexOptions = copyWith(assistantId = assistantId)
        }
        return kusChatProvider().overrideAssistant(assistantId)
    }

    /**
     * Used to override assistant for [com.dranebex.core.models.KusChatSetting] using callback.
     */
    fun overrideAssistant(
        assistantId: String,
        onResponse: (KusResult<KusAssistant>) -> Unit
    ) {
        scope.launch {
            val updatedSettings = overrideAssistant(assistantId)
            withContext(mainDispatcher) { onResponse(updatedSettings) }
        }
    }

    /**
     * Used to override brand for [com.dranebex.core.models.KusChatSetting]
     */
    suspend fun overrideBrand(brandId: String): KusResult<KusChatSetting> {
        (dranebexOptions ?: DranebexCoreOptions.Builder(hostDomain = hostDomain(), logLevel = logLevel()).build()).run {
            // Same pattern again: brandId is written into the shared options before the provider
            // call.
            dranebexOptions = copyWith(brandId = brandId)
        }
        return kusChatProvider().overrideBrand(brandId)
    }

    /**
     * Used to override brand for [com.dranebex.core.models.KusChatSetting] using callback.
     */
    fun overrideBrand(
        brandId: String,
        onResponse: (KusResult<KusChatSetting>) -> Unit
    ) {
        scope.launch {
            val updatedSettings = overrideBrand(brandId)
            withContext(mainDispatcher) { onResponse(updatedSettings) }
        }
    }

    /**
     * Check if Dranebex client is current logged in with the provided email or external Id.
     * A verified token matching either of them counts as logged in.
     */
    fun isLoggedIn(
        userEmail: String? = null,
        userId: String? = null
    ): KusResult<Boolean> {
        // With neither value given there is nothing to compare, so an error is returned instead of
        // false.
        if (userEmail == null && userId == null) {
            return KusResult.Error(
                KusApplicationException("Provide at least one of email or externalId")
            )
        }
        // A missing or unverified token always yields false.
        val trackingToken = kusTrackingTokenRepository().getToken()
        if (trackingToken == null) {
            return KusResult.Success(false)
        } else if (!trackingToken.verified) {
            return KusResult.Success(false)
        } else if (trackingToken.verified) {
            var result = false
            if (userId != null) {
                result = trackingToken.externalId.equals(userId, true)
            }
            if (userEmail != null) {
                result = trackingToken.email.equals(userEmail, true) || result
            }
            return KusResult.Success(result)
        } else {
            return KusResult.Success(false)
        }
    }

}
