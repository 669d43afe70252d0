package com.dranebex.core

/**
 * Options of the core SDK. Built once with [Builder]; the overrides replace them with a
 * [copyWith] copy carrying the new id.
 */
class DranebexCoreOptions private constructor(
    val hostDomain: String?,
    val logLevel: Int?,
    val scheduleId: String?,
    val assistantId: String?,
    val brandId: String?
) {
    /**
     * Every option is a constructor argument and may be null.
     */
    class Builder(
        private val hostDomain: String? = null,
        private val logLevel: Int? = null,
        private val scheduleId: String? = null,
        private val assistantId: String? = null,
        private val brandId: String? = null
    ) {
        fun build(): DranebexCoreOptions {
            return DranebexCoreOptions(hostDomain, logLevel, scheduleId, assistantId, brandId)
        }
    }

    /**
     * A copy with the given ids; every field not passed keeps its current value.
     */
    fun copyWith(
        scheduleId: String? = this.scheduleId,
        assistantId: String? = this.assistantId,
        brandId: String? = this.brandId
    ): DranebexCoreOptions {
        // hostDomain and logLevel are always carried over. Passing null for an id explicitly
        // clears it, because the defaults only apply when the argument is omitted.
        return DranebexCoreOptions(hostDomain, logLevel, scheduleId, assistantId, brandId)
    }
}
