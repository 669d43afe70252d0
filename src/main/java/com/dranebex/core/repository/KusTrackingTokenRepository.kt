/*
 * Stores the four fields of a tracking token in one private SharedPreferences file, reads them
 * back as a KusTrackingToken, and can wipe them.
 */
package com.dranebex.core.repository

import android.content.Context
import com.dranebex.core.models.KusTrackingToken

/**
 * Keeps the current user's tracking token in the app's SharedPreferences.
 */
internal class KusTrackingTokenRepository(context: Context) {

    private val preferences =
        context.getSharedPreferences("com.dranebex.core.tracking_token", Context.MODE_PRIVATE)

    fun getToken(): KusTrackingToken? {
        // The token string alone decides whether a token exists: without it the result is null
        // even if other keys remain. A missing verified flag reads as false.
        val token = preferences.getString(KEY_TOKEN, null) ?: return null
        return KusTrackingToken(
            token = token,
            verified = preferences.getBoolean(KEY_VERIFIED, false),
            email = preferences.getString(KEY_EMAIL, null),
            externalId = preferences.getString(KEY_EXTERNAL_ID, null)
        )
    }

    fun saveToken(token: KusTrackingToken) {
        // Passing null to putString removes that key, so a token with no email or external id
        // drops any old value. apply() writes to disk in the background.
        preferences.edit()
            .putString(KEY_TOKEN, token.token)
            .putBoolean(KEY_VERIFIED, token.verified)
            .putString(KEY_EMAIL, token.email)
            .putString(KEY_EXTERNAL_ID, token.externalId)
            .apply()
    }

    fun clearToken() {
        // clear() removes every key in this preferences file, not just the four listed below.
        preferences.edit().clear().apply()
    }

    private companion object {
        const val KEY_TOKEN = "token"
        const val KEY_VERIFIED = "verified"
        const val KEY_EMAIL = "email"
        const val KEY_EXTERNAL_ID = "externalId"
    }
}
