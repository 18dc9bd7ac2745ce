package com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare

/**
 * A list of [Outcome] elements.
 */
data class Outcomes(
    /** The list of [Outcome] records. */
    var outcomes: List<Outcome>
)
