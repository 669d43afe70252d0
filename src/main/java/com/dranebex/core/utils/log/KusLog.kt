/*
 * Sends messages to Android logcat under one fixed tag, filtered by the level that
 * DranebexCore.logLevel() returns. Each public KusLogger method passes a fixed level number to
 * kusLogMessage, which logs only when the configured level is at least that number.
 */
package com.dranebex.core.utils.log

import android.util.Log
import com.dranebex.core.DranebexCore

private const val DRANEBEX_TAG = "Dranebex-v2.8.1"

/** A logger meant for low-level logging.
 * It has:
 * - log message (mandatory).
 * - error exception. If this is a message we ignore, set [isSafeToIgnore] to true.
 */
object KusLog : KusLogger {

    // Levels: 1 = info, 2 = error, 3 = pubnub, 4 = debug
    private fun kusLogMessage(
        req: Int,
        value: String,
        e: Exception? = null,
        isSafeToIgnore: Boolean = false
    ) {
        // For example, a configured level of 2 lets info (1) and error (2) through, but drops
        // pubnub (3) and debug (4).
        if (DranebexCore.logLevel() >= req) {
            // Level 3 has no branch of its own, so it falls to else and logs at debug priority,
            // like level 4.
            when (req) {
                1 -> Log.i(DRANEBEX_TAG, value)
                2 -> {
                    if (isSafeToIgnore) {
                        Log.i(DRANEBEX_TAG, "$value -- safe to ignore.")
                        // The stack trace goes through kusLogDebug, so it shows only when the
                        // level is 4 or higher, even though the message itself shows at level 2.
                        e?.let { kusLogDebug(it.stackTraceToString()) }
                    } else {
                        Log.e(DRANEBEX_TAG, value)
                        e?.let { Log.e(DRANEBEX_TAG, it.stackTraceToString()) }
                    }
                }
                4 -> Log.d(DRANEBEX_TAG, value)
                else -> Log.d(DRANEBEX_TAG, value)
            }
        }
    }

    override fun kusLogInfo(info: String) {
        kusLogMessage(1, info)
    }

    override fun kusLogError(
        info: String,
        e: Exception?,
        isSafeToIgnore: Boolean
    ) {
        kusLogMessage(2, info, e, isSafeToIgnore)
    }

    override fun kusLogPubnub(info: String) {
        kusLogMessage(3, info)
    }

    override fun kusLogDebug(info: String) {
        kusLogMessage(4, info)
    }
}
