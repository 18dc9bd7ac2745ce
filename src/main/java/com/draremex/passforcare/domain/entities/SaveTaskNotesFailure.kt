package com.draremex.passforcare.domain.entities

/**
 * Sealed, so a `when` over these three failures is exhaustive and must change whenever a new
 * failure is added.
 */
sealed interface SaveTaskNotesFailure {

    /**
     * Raised when an error occurs while persisting data
     */
    object ErrorPersistingData: SaveTaskNotesFailure

    object UserInfoMissing: SaveTaskNotesFailure

    object OfficeInfoMissing: SaveTaskNotesFailure
}
