/*
 * Calls dranebex.overrideBusinessSchedule where the caller runs, then posts its non-null
 * KusResult<Unit> to onResponse on Dranebex.mainDispatcher.
 */
package com.dranebex.ui

import com.dranebex.core.models.KusResult
import kotlinx.coroutines.withContext

internal suspend fun overrideBusinessScheduleResponse(dranebex: Dranebex, scheduleId: String, onResponse: (KusResult<Unit>) -> Unit) {
    val result = dranebex.overrideBusinessSchedule(scheduleId)

    withContext(Dranebex.mainDispatcher) {
        onResponse(result)
    }
}
