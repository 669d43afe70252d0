package com.dranebex.core

import android.util.Base64
import com.dranebex.core.exception.KusApplicationException
import com.squareup.moshi.Json

internal object DranebexCoreManager {

    /** The claims of the API key that name the organisation. */
    data class OrgInfo(
        @Json(name = "org") val orgId: String,
        val orgName: String
    )

    /**
     * The API key is JWT-style (header.payload.signature); its payload is base64url JSON that
     * carries the org id and org name. Any key that cannot be read this way is rejected.
     */
    fun verifyApiKeyAndGetOrgInfo(apiKey: String): OrgInfo {
        return try {
            // Only exactly three dot-separated parts are accepted. A key with more or fewer dots
            // is rejected.
            val payload = apiKey.split(".").takeIf { it.size == 3 }?.get(1)
                ?: throw IllegalArgumentException("not header.payload.signature")
            val json = String(Base64.decode(payload, Base64.URL_SAFE), Charsets.UTF_8)
            // A JSON null payload fails `!!`. Like every other failure here, it is rethrown below.
            KusServiceLocator.moshi.adapter(OrgInfo::class.java).fromJson(json)!!
        } catch (e: Exception) {
            // Split, base64 and JSON failures all surface as this one exception, with the cause
            // kept.
            throw KusApplicationException("Invalid API key", e)
        }
    }

    /**
     * The knowledge base's domain label: the host domain's first label with a trailing "app"
     * dropped, e.g. "chatapp.com" gives "chat".
     */
    fun kbHostDomain(): String {
        // For example, "localhost:8080" has no dot, so ':' cuts it to "localhost", which has no
        // "app" suffix and stays as it is.
        return DranebexCore.hostDomain().substringBefore('.').substringBefore(':').removeSuffix("app")
    }
}
