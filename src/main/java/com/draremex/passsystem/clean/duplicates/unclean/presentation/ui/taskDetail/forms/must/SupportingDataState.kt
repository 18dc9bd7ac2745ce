/*
 * Models loading supporting data as one of three states: in progress, failed with its exception,
 * or loaded with the data.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.must

import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.SupportingData

sealed class SupportingDataState {
    object Loading: SupportingDataState()
    data class Error(val ex: Exception): SupportingDataState()
    data class Success(val data: SupportingData): SupportingDataState()
}
