package com.draremex.passsystem.clean.presentation.ui.account

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.draremex.passsystem.clean.data.network.NetworkEnvironment
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.model.syncv2.customer.details.OwnerImageUploadModel
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.fileUpload.UploadOwnerImageUseCase
import com.draremex.passsystem.clean.presentation.base.BaseConnectivityViewModel
import com.draremex.passsystem.clean.presentation.globalState.UiGlobalState
import com.draremex.passsystem.clean.presentation.ui.customerCard.UploadPhotoState
import kotlinx.coroutines.launch

/**
 * MyAccountAndSettingsAppViewModel.kt - Manages logic for the "My Account" and Settings screen for the logged-in care worker.
 *
 * Key Responsibilities:
 * - Image Management: Builds the user's profile photo URL and uploads a new profile photo.
 * - Image Presentation: Exposes different states `UploadPhotoState` (Loading, Success, Error, TempPhoto) to inform the UI what to display.
 * - Uploading: Uses `UploadOwnerImageUseCase` to upload the image to the server using its OWN bid and caregiver type.
 *
 */
class MyAccountAndSettingsAppViewModel(
    private val uiGlobalState: UiGlobalState,
    private val localUserRepository: LocalUserRepositoryInterface,
    private val officeRepository: LocalOfficeRepositoryInterface,
    private val uploadOwnerImageUseCase: UploadOwnerImageUseCase,
    private val networkEnvironment: NetworkEnvironment,
) : BaseConnectivityViewModel() {

    private val _careWorkerPhoto = MutableLiveData<UploadPhotoState>()
    val careWorkerPhoto: LiveData<UploadPhotoState> = _careWorkerPhoto

    fun getImageUrlFromPhotoKey(photoKey: String): String {
        return "${networkEnvironment.getEnvironment().url}/assets/photos/$photoKey"
    }

    /**
     * Shows the chosen photo as a temporary photo for the logged-in user and uploads it,
     * provided the user's bid is known and not blank.
     */
    fun saveAndShowPhoto(
        imageUri: Uri,
        imageData: okhttp3.MultipartBody.Part,
        imageBase64: String,
    ) {
        // A null or blank bid leaves the photo state unchanged and uploads nothing.
        viewModelScope.launch {
            (localUserRepository.getUserBid())?.let { myBid ->
                if (myBid.isNotBlank()) {
                    // Show the temporary photo first
                    _careWorkerPhoto.value = UploadPhotoState.ShowTempPhoto(imageBase64)
                    // Upload photo immediately
                    uploadImage(myBid, imageUri, imageData)
                }
            }
        }
    }

    /**
     * Uploads the photo as a care worker image.
     * Emits Loading, then ShowTempPhoto or Success on success, or an Error state on failure.
     */
    fun uploadImage(
        customerBid: String,
        imageUri: Uri,
        imageData: okhttp3.MultipartBody.Part,
    ) {
        // Set before launching, so the UI sees Loading as soon as this is called.
        _careWorkerPhoto.value = UploadPhotoState.Loading(true)
        viewModelScope.launch {
            // Null credentials end the coroutine without calling the upload.
            val myBid = localUserRepository.getCredentials() ?: return@launch
            val officeBid = officeRepository.getOfficeBid()

            // isOnline() is read once, when the model is built, not re-checked during the upload.
            uploadOwnerImageUseCase.invoke(
                scope = viewModelScope,
                params =
                    OwnerImageUploadModel(
                        token = myBid,
                        office = officeBid,
                        ownerType = OwnerType.CAREWORKER,
                        ownerBid = customerBid,
                        imageUri = imageUri,
                        imageData = imageData,
                        isOnline = isOnline(),
                    ),
            ) { result ->
                _careWorkerPhoto.value = UploadPhotoState.Loading(false)
                // Loading(false) has already been emitted at this point for both outcomes, so the
                // final state always follows it.
                result.result(
                    onSuccess = { data: UploadOwnerImageUseCase.SuccessPhotoData ->
                        if (!data.tmpPhoto.isNullOrBlank()) {
                            // A non-blank tmpPhoto takes precedence; Success is emitted only when
                            // tmpPhoto is null or blank.
                            _careWorkerPhoto.value =
                                UploadPhotoState.ShowTempPhoto(data.tmpPhoto)
                        } else {
                            _careWorkerPhoto.value = UploadPhotoState.Success(data.photoKey)
                        }
                    },
                    onFailure = { error: Exception ->
                        if (error is NullPointerException && error.message == "photoKey") {
                            // Matches the exact exception message text, so renaming that message
                            // in the use case would send this case to Default instead.
                            _careWorkerPhoto.value = UploadPhotoState.Error.MissingPhotoKey
                        } else {
                            // A null message becomes an empty string, so Default always carries a
                            // non-null text.
                            _careWorkerPhoto.value = UploadPhotoState.Error.Default(error.message ?: "")
                        }
                    },
                )
            }
        }
    }
}
