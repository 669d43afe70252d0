package com.dranebex.core.models

/** A business schedule (office hours) of the org. */
data class KusSchedule(
    val id: String,
    val name: String
)
