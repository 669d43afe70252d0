/*
 * Calls dranebex.overrideBrand for brandId where the caller runs, then delivers its KusResult to
 * onResponse on Dranebex.mainDispatcher.
 */
package com.dranebex.ui

import com.dranebex.core.models.KusResult
import kotlinx.coroutines.withContext

internal suspend fun overrideBrandResponse(dranebex: Dranebex, brandId: String, onResponse: (KusResult<Unit?>) -> Unit) {
    val result = dranebex.overrideBrand(brandId)

    withContext(Dranebex.mainDispatcher) {
        onResponse(result)
    }
}
