/*
 * Sealed state type whose one variant carries a CustomisedTermsEntity.
 */
package com.draremex.passsystem.clean.presentation.ui

import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity

sealed class MainState {
    class CustomisedTermsState(
        val terms: CustomisedTermsEntity
    ) : MainState()
}
