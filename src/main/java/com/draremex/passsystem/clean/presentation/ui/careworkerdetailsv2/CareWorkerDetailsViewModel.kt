/*
 * Loads one care worker's details by bid into LiveData state for the screen, can then sync that
 * care worker with the server and reload it, and uploads an owner photo whose progress goes to a
 * separate LiveData. resume stores careWorkerBid and starts fetchCareWorkerDetails, which emits
 * LoadingEnabled, loads through getCareWorker and passes the result to onDetailsRetrieved.
 * onDetailsRetrieved emits Success and, when asked, starts tryToGetLatestDetailsFromServer. An
 * Updated sync result reloads the details without another sync and sets bannerState to CAREWORKER.
 */
package com.draremex.passsystem.clean.presentation.ui.careworkerdetailsv2

import com.draremex.passsystem.ui.utils.SyncTargetType
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.model.syncv2.customer.details.OwnerImageUploadModel
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.careWorker.GetSyncCareWorkerUseCaseThrottled
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCareWorkerDetails
import com.draremex.passsystem.clean.domain.usecase.fileUpload.UploadOwnerImageUseCase
import com.draremex.passsystem.clean.domain.usecase.syncv2.SyncCareWorkerUseCase
import com.draremex.passsystem.clean.presentation.base.BaseConnectivityViewModel
import com.draremex.passsystem.clean.presentation.ui.careworkerdetailsv2.model.CareWorker
import com.draremex.passsystem.clean.presentation.ui.careworkerdetailsv2.model.CareWorkerDetailsState
import com.draremex.passsystem.clean.presentation.ui.customerCard.UploadPhotoState
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusViewModel
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody

class CareWorkerDetailsViewModel(
    private val getCareWorkerDetails: GetCareWorkerDetails,
    private val getSyncCareWorkerUseCaseThrottled: GetSyncCareWorkerUseCaseThrottled,
    private val uploadOwnerImageUseCase: UploadOwnerImageUseCase,
    private val localUserRepository: LocalUserRepositoryInterface,
    private val officeRepository: LocalOfficeRepositoryInterface,

    ) : BaseConnectivityViewModel() {
    /**
     * Holds the last model loaded; it is assigned only when a load returns a non-null care worker.
     */
    private lateinit var careWorkerDetailsModel: CareWorker
    /**
     * Must be set, in practice through resume, before fetchCareWorkerDetails or
     * tryToGetLatestDetailsFromServer reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var careWorkerBid: String
        internal set
    private var hasWritePermission: Boolean = false

    private val _careWorkerPhoto = MutableLiveData<UploadPhotoState>()
    private val _careWorkerDetails: MutableLiveData<CareWorkerDetailsState> =
        MutableLiveData<CareWorkerDetailsState>()
    /**
     * Declared with a nullable type, although the backing MutableLiveData is typed non-null.
     */
    val careWorkerDetails: LiveData<CareWorkerDetailsState?>
        get() = _careWorkerDetails
    private val _bannerState = MutableLiveData<SyncTargetType>()
    val bannerState: LiveData<SyncTargetType> get() = _bannerState
    val careWorkerPhoto: LiveData<UploadPhotoState> get() = _careWorkerPhoto

    /**
     * Pass false when reloading after an Updated sync, so the reload does not start another sync.
     */
    fun fetchCareWorkerDetails(isNeedSynchronization: Boolean) {
        _careWorkerDetails.value = CareWorkerDetailsState.LoadingEnabled
        viewModelScope.launch {
            // null means the error was already reported by getCareWorker
            careWorkerDetailsModel = getCareWorker() ?: return@launch
            onDetailsRetrieved(careWorkerDetailsModel, isNeedSynchronization)
        }
    }

    /**
     * Blocks the calling thread on Dispatchers.IO until the use case callback completes the
     * deferred, which gets the care worker on success or null after onError has published the
     * Error state.
     */
    fun getCareWorker(): CareWorker? = runBlocking(Dispatchers.IO) {
        val deferred = CompletableDeferred<CareWorker?>()
        getCareWorkerDetails.invoke(this, GetCareWorkerDetails.Params(careWorkerBid)) { result ->
            result.result(
                onSuccess = {
                    deferred.complete(it)
                },
                onFailure = {
                    onError(it)
                    deferred.complete(null)
                }
            )
        }
        deferred.await()
    }

    /**
     * This method passes care worker details to view and, if needed, tries to get
     *  latest data from server
     *  @param careWorker CareWorker -> care worker details
     *  @param isNeedSynchronization Boolean -> need synchronize with server
     */
    fun onDetailsRetrieved(careWorker: CareWorker, isNeedSynchronization: Boolean) {
        _careWorkerDetails.value = CareWorkerDetailsState.Success(careWorker)
        if (isNeedSynchronization) {
            tryToGetLatestDetailsFromServer()
        }
    }

    /**
     * Used both for load failures and for a missing bid in resume.
     */
    fun onError(exception: Exception) {
        _careWorkerDetails.value = CareWorkerDetailsState.Error(exception)
    }

    fun resume(careWorkerBid: String?) {
        // Both null and "" are rejected; the bid is then not stored, so any earlier bid stays in
        // place.
        if(careWorkerBid.isNullOrEmpty()){
            onError(Exception("BID can not be null"))
        }else{
            this.careWorkerBid = careWorkerBid
            // true, so each resume also tries to get newer data from the server after showing the
            // local copy.
            fetchCareWorkerDetails(true)
        }
    }

    /**
     * Synchronizes single care worker with server in background and reloads details if it was updated
     */
    internal fun tryToGetLatestDetailsFromServer() {
        viewModelScope.launch {

            // The throttled use case may hand back null instead of a sync function; nothing is
            // then emitted and the current state stays.
            getSyncCareWorkerUseCaseThrottled(this)  { sync ->
                if (sync != null) {
                    _careWorkerDetails.value =  CareWorkerDetailsState.LoadingEnabled
                    sync(
                        this,
                        SyncCareWorkerUseCase.Params(
                            careWorkerBid
                        )
                    ) { result ->
                        _careWorkerDetails.value =  CareWorkerDetailsState.LoadingDisabled

                        // Every result first emits LoadingDisabled. Updated reloads, emitting
                        // LoadingEnabled and then Success, and shows the banner. Skipped or Error
                        // emit LoadingDisabled again. Removed replaces the details with
                        // CareWorkerRemovedError. Any other result leaves LoadingDisabled.
                        if (result == SyncCareWorkerUseCase.Result.Updated) {
                            fetchCareWorkerDetails(false)
                            _bannerState.value = SyncTargetType.CAREWORKER
                        } else if (result == SyncCareWorkerUseCase.Result.Skipped || result == SyncCareWorkerUseCase.Result.Error) {
                            _careWorkerDetails.value = CareWorkerDetailsState.LoadingDisabled
                        } else if (result == SyncCareWorkerUseCase.Result.Removed) {
                            _careWorkerDetails.value = CareWorkerDetailsState.CareWorkerRemovedError
                        }
                    }
                }
            }
        }
    }


    /**
     * customerBid is sent as ownerBid with OwnerType.CAREWORKER.
     */
    fun uploadImage(
        customerBid: String,
        imageUri: Uri,
        imageData: MultipartBody.Part
    ) {
        viewModelScope.launch {
            // Without stored credentials the upload is dropped silently and careWorkerPhoto is not
            // updated.
            val credentials = localUserRepository.getCredentials() ?: return@launch
            val officeBid = officeRepository.getOfficeBid()

            // The use case is given viewModelScope rather than the scope of this launch, and
            // isOnline() is read once when the request model is built.
            uploadOwnerImageUseCase(
                viewModelScope, OwnerImageUploadModel(
                    credentials = credentials,
                    officeBid = officeBid,
                    ownerType = OwnerType.CAREWORKER,
                    ownerBid = customerBid,
                    imageUri = imageUri,
                    imageFile = imageData,
                    isOnline = isOnline()
                )
            ) { result ->
                _careWorkerPhoto.value = UploadPhotoState.Loading(false)
                // Loading(false) is always emitted before the outcome state.
                result.result(
                    onSuccess = {
                        if (it.tmpPhoto.isNullOrBlank()) {
                            _careWorkerPhoto.value = UploadPhotoState.Success(it.photoKey)
                            return@result
                        }

                        _careWorkerPhoto.value = UploadPhotoState.ShowTempPhoto(it.tmpPhoto)
                    },
                    onFailure = {
                        if (it is NullPointerException && it.message == "photoKey") {
                            _careWorkerPhoto.value = UploadPhotoState.Error.MissingPhotoKey
                            return@result
                        }
                        _careWorkerPhoto.value = UploadPhotoState.Error.Default(it.message ?: "")

                    }
                )
            }
        }
    }
}
