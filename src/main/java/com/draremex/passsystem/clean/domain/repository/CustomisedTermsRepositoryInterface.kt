/*
 * Reads and stores customised terms as one JSON string; the read returns a nullable value.
 */
package com.draremex.passsystem.clean.domain.repository

interface CustomisedTermsRepositoryInterface {
    suspend fun getCustomisedTerms(): String?

    suspend fun setCustomisedTerms(customisedTermsJson: String)
}
