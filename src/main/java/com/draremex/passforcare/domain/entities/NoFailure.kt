/*
 * Marker type whose single NoError object stands for an absent failure.
 */
package com.draremex.passforcare.domain.entities

interface NoFailure {
    object NoError: NoFailure
}
