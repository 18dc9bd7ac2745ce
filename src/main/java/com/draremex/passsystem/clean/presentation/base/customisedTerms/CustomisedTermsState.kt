/*
 * Defines the states CustomizedTermsViewModel publishes; Update carries the loaded
 * CustomisedTermsEntity.
 */
package com.draremex.passsystem.clean.presentation.base.customisedTerms

import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity

sealed class CustomisedTermsState {
    class Update(val terms: CustomisedTermsEntity): CustomisedTermsState()
}
