package com.dranebex.core.utils.log

/** The SDK's logging calls, one per level. */
interface KusLogger {
    fun kusLogInfo(info: String)

    /**
     * e and isSafeToIgnore default to null and false, so most callers pass only the message.
     */
    fun kusLogError(info: String, e: Exception? = null, isSafeToIgnore: Boolean = false)

    fun kusLogPubnub(info: String)

    fun kusLogDebug(info: String)
}
