/*
 * Serializable, mutable record of one outcome response with its score and notes.
 */
package com.draremex.passsystem.clean.duplicates.domain.model.visit

import java.io.Serializable

data class OutcomeResponse(
        var statement: String,
        var score: Int,
        var notes: String,
        var name: String,
        var bid: String
) : Serializable
