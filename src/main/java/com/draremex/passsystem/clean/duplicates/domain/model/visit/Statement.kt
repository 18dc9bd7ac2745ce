/*
 * Serializable, immutable pairing of a statement name with its score.
 */
package com.draremex.passsystem.clean.duplicates.domain.model.visit

import java.io.Serializable

data class Statement(val name: String, val score: Int) : Serializable
