package com.dranebex.core.adapters.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonQualifier
import com.squareup.moshi.ToJson
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Marks a `Long?` epoch-millisecond field that the service sends as an ISO-8601 string or null.
 */
@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class KusOptionalDate

/**
 * Reads and writes [KusOptionalDate] fields: ISO-8601 UTC strings (with or without milliseconds)
 * to epoch milliseconds and back. Moshi passes JSON null through as null without calling these.
 */
class KusOptionalDateAdapter {
    @FromJson
    @KusOptionalDate
    fun fromJson(value: String?): Long? {
        if (value == null) return null
        return try {
            // The millisecond form is tried first, then the seconds form. If both fail, the second
            // ParseException propagates.
            utcFormat(MILLIS_PATTERN).parse(value)!!.time
        } catch (e: ParseException) {
            utcFormat(SECONDS_PATTERN).parse(value)!!.time
        }
    }

    @ToJson
    fun toJson(@KusOptionalDate value: Long?): String? =
        value?.let { utcFormat(MILLIS_PATTERN).format(it) }

    // SimpleDateFormat is not thread-safe, so each call makes its own.
    private fun utcFormat(pattern: String) = SimpleDateFormat(pattern, Locale.US).apply {
        // The quoted 'Z' is literal text, not a zone. Without UTC here, the device's zone would
        // shift every value.
        timeZone = TimeZone.getTimeZone("UTC")
    }

    private companion object {
        const val MILLIS_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        const val SECONDS_PATTERN = "yyyy-MM-dd'T'HH:mm:ss'Z'"
    }
}
