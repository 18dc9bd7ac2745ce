/*
 * Reads and writes the customised terms as one JSON string in Preferences under a single fixed
 * key.
 */
package com.draremex.passsystem.clean.data.repository

import com.draremex.passsystem.clean.data.repository.localStorage.preferences.Preferences
import com.draremex.passsystem.clean.domain.repository.CustomisedTermsRepositoryInterface

class CustomisedTermsRepository(
    private val preferences: Preferences
) : CustomisedTermsRepositoryInterface {

    companion object {
        /**
         * The getter and the setter share this key, so renaming it would leave values already
         * stored unreachable.
         */
        const val KEY_CUSTOMISED_TERMS = "CustomisedTermsRepository.CUSTOMISED_TERMS"
    }

    override suspend fun getCustomisedTerms(): String? {
        return preferences.getString(KEY_CUSTOMISED_TERMS)
    }

    override suspend fun setCustomisedTerms(json: String) {
        preferences.insert(KEY_CUSTOMISED_TERMS, json)
    }

}
