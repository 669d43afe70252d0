/*
 * Calls dranebex.overrideAssistant in the caller's coroutine context, then switches to
 * Dranebex.mainDispatcher only to deliver the result to onResponse.
 */
package com.dranebex.ui

import com.dranebex.core.models.KusResult
import kotlinx.coroutines.withContext

internal suspend fun overrideAssistantResponse(dranebex: Dranebex, assistantId: String, onResponse: (KusResult<Unit?>) -> Unit) {
    val result = dranebex.overrideAssistant(assistantId)

    withContext(Dranebex.mainDispatcher) {
        onResponse(result)
    }
}
