package com.dranebex.core.models

/**
 * The outcome of an SDK call: its data, the exception that stopped it, or still loading.
 */
sealed class KusResult<out T> {
    data class Success<out T>(val data: T) : KusResult<T>()
    data class Error(val exception: Exception) : KusResult<Nothing>()
    object Loading : KusResult<Nothing>()

    /**
     * This is null for Error and Loading, and also for a Success whose data is null.
     */
    val dataOrNull: T?
        get() = (this as? Success)?.data
}
