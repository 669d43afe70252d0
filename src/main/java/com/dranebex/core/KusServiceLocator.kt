/*
 * Builds the SDK's shared objects lazily. One Moshi and one API client serve the whole process.
 * The tracking-token repository, chat provider and KB provider live in a per-application set,
 * which is replaced when a different application context comes in. Each getter takes a context and
 * resolves it to that set, except the push-registration provider, which is one fixed object.
 */
package com.dranebex.core

import android.content.Context
import com.dranebex.core.adapters.moshi.KusOptionalDateAdapter
import com.dranebex.core.models.chat.KusCsatCheckboxTemplate
import com.dranebex.core.models.chat.KusCsatQuestionTemplate
import com.dranebex.core.models.chat.KusCsatQuestionTemplateType
import com.dranebex.core.models.chat.KusCsatRadioTemplate
import com.dranebex.core.models.chat.KusCsatTextTemplate
import com.dranebex.core.network.KusApiClient
import com.dranebex.core.providers.KusChatProvider
import com.dranebex.core.providers.KusChatProviderImpl
import com.dranebex.core.providers.KusKbProvider
import com.dranebex.core.providers.KusKbProviderImpl
import com.dranebex.core.providers.KusPushRegistrationProvider
import com.dranebex.core.repository.KusTrackingTokenRepository
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * Creates the SDK's providers and shared objects, one instance of each.
 */
internal object KusServiceLocator {

    /**
     * Moshi consults added adapters in the order they are added, so the date qualifier adapter and
     * the polymorphic question factory are tried before the reflective Kotlin factory, which goes
     * last.
     */
    val moshi: Moshi by lazy {
        Moshi.Builder()
            .add(KusOptionalDateAdapter())
            // A survey question is read as the template class that its "type" names.
            .add(
                PolymorphicJsonAdapterFactory.of(KusCsatQuestionTemplate::class.java, "type")
                    .withSubtype(KusCsatTextTemplate::class.java, KusCsatQuestionTemplateType.TEXT.value)
                    .withSubtype(KusCsatRadioTemplate::class.java, KusCsatQuestionTemplateType.RADIO.value)
                    .withSubtype(KusCsatCheckboxTemplate::class.java, KusCsatQuestionTemplateType.CHECKBOX.value)
            )
            .add(KotlinJsonAdapterFactory())
            .build()
    }

    /**
     * Created on first use and shared by every AppInstances, so a new application set does not
     * make a new HTTP client.
     */
    private val apiClient by lazy { KusApiClient(moshi) }

    private val pushRegistrationProvider = object : KusPushRegistrationProvider {}

    /** The instances that hold the application context, made anew for another application. */
    private class AppInstances(val context: Context) {
        val trackingTokenRepository by lazy { KusTrackingTokenRepository(context) }
        /**
         * The chat provider reads tokens through the repository of the same set, so both always
         * belong to one application.
         */
        val chatProvider by lazy { KusChatProviderImpl(apiClient, trackingTokenRepository) }
        val kbProvider by lazy { KusKbProviderImpl(apiClient) }
    }

    @Volatile
    private var appInstances: AppInstances? = null

    /**
     * Double-checked lookup. The volatile read answers the usual case without locking. Inside the
     * lock the check is repeated, so two threads passing a new application build only one set.
     * Contexts are compared by identity, and a different one replaces the whole set.
     */
    private fun appInstances(context: Context): AppInstances {
        // Converting to the application context means an Activity passed in is never stored, and
        // every context of one app maps to the same set.
        val application = context.applicationContext
        return appInstances?.takeIf { it.context === application } ?: synchronized(this) {
            appInstances?.takeIf { it.context === application }
                ?: AppInstances(application).also { appInstances = it }
        }
    }

    fun getChatProvider(context: Context): KusChatProvider {
        return appInstances(context).chatProvider
    }

    fun getKBProvider(context: Context): KusKbProvider {
        return appInstances(context).kbProvider
    }

    /**
     * The context is not used; every caller gets the same object.
     */
    fun getPushRegistrationProvider(context: Context): KusPushRegistrationProvider {
        return pushRegistrationProvider
    }

    fun provideTrackingTokenRepository(context: Context): KusTrackingTokenRepository {
        return appInstances(context).trackingTokenRepository
    }
}
