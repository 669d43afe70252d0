package com.dranebex.core.models.chat

import com.squareup.moshi.Json

/**
 * State of a satisfaction response. Parcels store the constant name, JSON the lower-case name.
 */
enum class KusCsatStatus {
    /**
     * Moshi reads and writes these names. Any other string fails the read.
     */
    @Json(name = "scheduled")
    SCHEDULED,

    @Json(name = "offered")
    OFFERED,

    @Json(name = "responded")
    RESPONDED
}
