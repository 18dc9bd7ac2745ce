/*
 * Backs a care worker details screen for the worker identified by careworkerBid, exposing two
 * read-only StateFlows. The photo flow is collected from construction onward, and each emitted
 * image replaces profileImage. Details are fetched on each onResume and replace the Loading state
 * only on success. Photo uploads go through a separate use case and write into neither flow here.
 */
package com.draremex.passsystem.ui.screens.careworker

import androidx.lifecycle.viewModelScope
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passforcare.domain.usecases.careworker.GetCareworkerDetailsUseCase
import com.draremex.passforcare.domain.usecases.careworker.GetCareworkerPhotoUseCase
import com.draremex.passforcare.domain.usecases.careworker.UpdateCareworkerPhotoUseCase
import com.draremex.passsystem.ui.screens.BaseConnectivityViewModel
import com.draremex.passsystem.ui.utils.DocumentListItemMapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CareworkerDetailsViewModel(
    private val careworkerBid: String,
    private val getCareworkerPhotoUseCase: GetCareworkerPhotoUseCase,
    private val getCareworkerDetailsUseCase: GetCareworkerDetailsUseCase,
    private val entityToDocMapper: DocumentListItemMapper,
    private val updateCareworkerPhotoUseCase: UpdateCareworkerPhotoUseCase
) : BaseConnectivityViewModel() {

    private val uiState = MutableStateFlow<CareWorkerUiState>(CareWorkerUiState.Loading)
    private val profileImage = MutableStateFlow<EntityProfileImage>(EntityProfileImage.Loading)

    /**
     * Exposed as read-only StateFlows so that only this ViewModel writes the states.
     */
    val profileImageFlow: StateFlow<EntityProfileImage> = profileImage
    val uiStateFlow: StateFlow<CareWorkerUiState> = uiState

    init {
        viewModelScope.launch {
            getCareworkerPhotoUseCase.getProfileImage(careworkerBid).collectLatest { profileImage.value = it }
        }
    }

    /**
     * Refetches on each call, so a later successful fetch overwrites the earlier Success state.
     */
    fun onResume() {
        viewModelScope.launch {
            val result = with(getCareworkerDetailsUseCase) { get(careworkerBid) }
            if (result.error == null) {
                // The state only changes when the details could be mapped
                mapToUiState(
                    result.careworker,
                    result.documents,
                    result.templates,
                    entityToDocMapper
                )?.let { uiState.value = CareWorkerUiState.Success(it) }
            }
        }
    }

    /**
     * The upload result is not kept; a new photo reaches the screen only if the photo flow
     * collected in init emits it.
     */
    fun onProfilePicUpdated(id: String, uri: String) {
        viewModelScope.launch {
            updateCareworkerPhotoUseCase.uploadPhoto(careworkerBid, id, uri)
        }
    }
}
