/*
 * Backs a customer card screen by loading one customer through GetCustomerUseCase and exposing it,
 * its condition tags, the care worker photo, the sync banner target and photo upload progress as
 * LiveData. onCreate reads settings and permission values once and publishes the care worker
 * photo, while onResume starts getCustomer. getCustomer reads the customer and, only on success,
 * starts a throttled sync whose non-null result triggers a second read. The navigation check and
 * the image upload go through callback-based use cases whose Result is mapped into NavigationEvent
 * and UploadPhotoState, and the navigation check and both customer reads share _customerState for
 * their loading flags.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard

import android.net.Uri
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.draremex.passforcare.domain.entities.permission.Permission
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.model.syncv2.customer.details.OwnerImageUploadModel
import com.draremex.passsystem.clean.domain.usecase.booking.CanNavigateAwayUseCase
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCurrentUserBid
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCurrentUserPhotoKeyUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetCredentialsUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.GetCustomerUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.GetSyncCustomerUseCaseThrottled
import com.draremex.passsystem.clean.domain.usecase.fileUpload.UploadOwnerImageUseCase
import com.draremex.passsystem.clean.domain.usecase.office.GetOfficeBidUseCase
import com.draremex.passsystem.clean.domain.usecase.office.GetVisitsDisplayedUserCase
import com.draremex.passsystem.clean.domain.usecase.permission.GetCareplanPermissionUseCase
import com.draremex.passsystem.clean.domain.usecase.settings.CanReadGPConnectUseCase
import com.draremex.passsystem.clean.presentation.ui.taskDetail.TagsAdapter
import com.draremex.passsystem.clean.utils.joinToStringNotNull
import com.draremex.passsystem.clean.utils.justValueOrDefault
import com.draremex.passsystem.clean.utils.resource.appendIfNotNullOrEmpty
import com.draremex.passsystem.ui.screens.BaseConnectivityViewModel
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem
import com.draremex.passsystem.ui.screens.customer.Condition
import com.draremex.passsystem.ui.utils.SyncTargetType
import kotlinx.coroutines.launch
import okhttp3.MultipartBody

/**
 * The sync and upload use cases are internal var, so code in the same module can reassign them
 * after construction; every other dependency is fixed.
 */
class CustomerCardViewModel(
    private val getCurrentUserPhotoKeyUseCase: GetCurrentUserPhotoKeyUseCase,
    private val canReadGPConnectUseCase: CanReadGPConnectUseCase,
    private val getCareplanPermissionUseCase: GetCareplanPermissionUseCase,
    internal var getSyncCustomerUseCaseThrottled: GetSyncCustomerUseCaseThrottled,
    internal var uploadOwnerImageUseCase: UploadOwnerImageUseCase,
    private val getCredentialsUseCase: GetCredentialsUseCase,
    private val getOfficeBidUseCase: GetOfficeBidUseCase,
    private val getVisitsDisplayedUseCase: GetVisitsDisplayedUserCase,
    private val getCurrentUserBidUseCase: GetCurrentUserBid,
    private val canNavigateAwayUseCase: CanNavigateAwayUseCase,
    private val getCustomerUseCase: GetCustomerUseCase
) : BaseConnectivityViewModel() {

    private val _navigationEvent = MutableLiveData<NavigationEvent>()
    private val _customerCardState = MutableLiveData<CustomerCardState>()
    private val _visitDisplayed = MutableLiveData<Boolean>()
    private val _customerState: MutableLiveData<CustomerState> = MutableLiveData()
    private val _careWorkerPhoto: MutableLiveData<Pair<String, String?>> = MutableLiveData()
    private val _customerPhoto: MutableLiveData<UploadPhotoState> = MutableLiveData()
    private val _tag: MutableLiveData<List<Condition>> = MutableLiveData()
    private val _bannerState: MutableLiveData<SyncTargetType> = MutableLiveData()
    /**
     * Written only by onTabSelected, so it stays empty until a tab is selected.
     */
    val bannerState: LiveData<SyncTargetType> = _bannerState

    val careWorkerPhoto: LiveData<Pair<String, String?>>
        get() = _careWorkerPhoto
    val customerCardState: LiveData<CustomerCardState>
        get() = _customerCardState
    val customerPhoto: LiveData<UploadPhotoState>
        get() = _customerPhoto
    val customerState: LiveData<CustomerState>
        get() = _customerState
    val navigationEvent: LiveData<NavigationEvent>
        get() = _navigationEvent
    val tag: LiveData<List<Condition>>
        get() = _tag
    val visitDisplayed: LiveData<Boolean>
        get() = _visitDisplayed

    /**
     * Loading is enabled with setValue, so this must be called on the main thread, while the
     * callback uses postValue. The callback is not invoked here; it travels inside NavigationEvent
     * for the observer to run with the chosen NavigationType.
     */
    fun canNavigateAway(customerBid: String, navigationCallback: (NavigationType) -> Unit) {
        _customerState.value = CustomerState.LoadingEnabled
        canNavigateAwayUseCase(viewModelScope, customerBid) { result ->
            _customerState.postValue(CustomerState.LoadingDisabled)
            // A failed check maps to Open, so an error never blocks navigation.
            val navigationType = when (result) {
                is Result.Failure -> NavigationType.Open
                is Result.Success -> when (result.successType) {
                    CanNavigateAwayUseCase.NavigationResult.BookingInProgress -> NavigationType.BookingInProgress
                    CanNavigateAwayUseCase.NavigationResult.NavigateAway -> NavigationType.Open
                    CanNavigateAwayUseCase.NavigationResult.VisitInProgress -> NavigationType.VisitInProgress
                }
            }
            _navigationEvent.postValue(NavigationEvent(navigationCallback, navigationType))
        }
    }

    /**
     * The residential format wins as soon as any of building, floor or room is non-empty; for
     * example building null, floor "" and room "12" gives "Room 12" and ignores the address
     * fields.
     */
    fun createCustomerLocationString(customerEntity: CustomerEntity): String {
        return when {
            customerEntity.building.isNullOrEmpty() &&
                    customerEntity.floor.isNullOrEmpty() &&
                    customerEntity.room.isNullOrEmpty() ->
                domiciliaryCustomerLocation(
                    address1 = customerEntity.address1,
                    address2 = customerEntity.address2,
                    postcode = customerEntity.postcode
                )
            else -> residentialCustomerLocation(
                building = customerEntity.building,
                floor = customerEntity.floor,
                room = customerEntity.room
            )
        }
    }

    /**
     * Address lines and postcode are joined with single spaces through joinToStringNotNull.
     */
    internal fun domiciliaryCustomerLocation(address1: String?, address2: String?, postcode: String?): String {
        return listOf(
            address1,
            address2,
            postcode
        ).joinToStringNotNull(" ")
    }

    fun onCreate(bid: String) {
        // Each value falls back to its default when the use case yields nothing, so the card state
        // is always complete.
        val canReadGPConnect =
            canReadGPConnectUseCase.justValueOrDefault(default = false)
        val permission =
            getCareplanPermissionUseCase.justValueOrDefault(default = Permission.NONE)
        // Comparing with true turns a nullable result into a plain Boolean.
        val visitDisplayed =
            getVisitsDisplayedUseCase.justValueOrDefault(default = false) == true
        _visitDisplayed.value = visitDisplayed
        _customerCardState.value = CustomerCardState(
            visitDisplayed = visitDisplayed,
            canReadGPConnect = canReadGPConnect,
            careplanPermission = permission
        )
        // Runs last, after the card state is set; it does not depend on the bid.
        loadCareWorkerPhoto()
    }

    fun onResume(customerBid: String) {
        getCustomer(customerBid)
    }

    fun onTabSelected(position: CustomerDetailsMenuItem) {
        // Any tab other than ACTIONS and VISITS maps the banner to CUSTOMERS.
        when (position) {
            CustomerDetailsMenuItem.ACTIONS -> {
                _bannerState.value = SyncTargetType.ACTIONS
            }
            CustomerDetailsMenuItem.VISITS -> {
                _bannerState.value = SyncTargetType.VISITS
            }
            else -> {
                _bannerState.value = SyncTargetType.CUSTOMERS
            }
        }
    }

    internal fun residentialCustomerLocation(building: String?, floor: String?, room: String?): String {
        val location = StringBuilder()
        // Each part is tested on its raw value but appended in formatted form; the building is
        // followed by a newline so floor and room sit on the next line.
        location.appendIfNotNullOrEmpty(building, "${building}\n")
        location.appendIfNotNullOrEmpty(floor, "Floor $floor")
        // The separator appears only when both floor and room exist: building "North", floor "2",
        // room "5" gives "North\nFloor 2 - Room 5", while floor null and room "5" gives
        // "North\nRoom 5".
        if (!floor.isNullOrEmpty() && !room.isNullOrEmpty()) {
            location.append(" - ")
        }
        location.appendIfNotNullOrEmpty(room, "Room $room")
        return location.toString()
    }

    @VisibleForTesting
    fun getCustomer(customerBid: String) {
        // Set synchronously with setValue, so callers must be on the main thread.
        _customerState.value = CustomerState.LoadingEnabled
        viewModelScope.launch {
            try {
                val customer = getCustomerUseCase.get(customerBid, true)
                _customerState.value = CustomerState.Success(customer)
                // Tags are built from this first read only.
                _tag.value = TagsAdapter.buildConditionsList(customer)
                // The server sync starts only after the local read and tag building succeed; any
                // exception before it skips the sync and publishes Error instead.
                tryToGetLatestDetailsFromServer(customerBid)
            } catch (ex: Exception) {
                _customerState.value = CustomerState.Error(ex)
            }
        }
    }

    /**
     * The sync runs in a coroutine on viewModelScope, so it is cancelled with the view model.
     */
    internal fun tryToGetLatestDetailsFromServer(customerBid: String) {
        viewModelScope.launch {
            // Reload the customer once the throttled sync reports a result
            getSyncCustomerUseCaseThrottled(this) {
                // A null sync result leaves the current customer state untouched.
                it?.let {
                    _customerState.value = CustomerState.LoadingEnabled
                    // The reload is a child of the outer coroutine and passes false instead of
                    // true to get. Only _customerState is republished here; _tag keeps the list
                    // built in getCustomer.
                    launch {
                        try {
                            val customer = getCustomerUseCase.get(customerBid, false)
                            _customerState.value = CustomerState.Success(customer)
                        } catch (ex: Exception) {
                            _customerState.value = CustomerState.Error(ex)
                        }
                    }
                }
            }
        }
    }

    fun uploadImage(customerBid: String, imageUri: Uri, imageData: MultipartBody.Part) {
        // Both bids fall back to an empty string, and isOnline() is read once when the upload
        // model is built.
        _customerPhoto.value = UploadPhotoState.Loading(true)
        val companyBid = getCredentialsUseCase.justValueOrDefault(default = "")
        val userBid = getOfficeBidUseCase.justValueOrDefault(default = "")
        uploadOwnerImageUseCase(
            viewModelScope,
            OwnerImageUploadModel(
                companyBid,
                userBid,
                OwnerType.CUSTOMER,
                customerBid,
                imageUri,
                imageData,
                isOnline()
            )
        ) { result ->
            _customerPhoto.value = UploadPhotoState.Loading(false)
            // A non-blank tmpPhoto takes precedence over photoKey, so the UI shows the temporary
            // image until a later result carries no tmpPhoto.
            result.result(
                {
                    if (it.tmpPhoto.isNullOrBlank()) {
                        _customerPhoto.value = UploadPhotoState.Success(it.photoKey)
                    } else {
                        _customerPhoto.value = UploadPhotoState.ShowTempPhoto(it.tmpPhoto)
                    }
                },
                {
                    // Only a NullPointerException whose message is exactly "photoKey" maps to
                    // MissingPhotoKey; any other failure becomes Default, using an empty string
                    // when it has no message.
                    if (it is NullPointerException && it.message == "photoKey") {
                        _customerPhoto.value = UploadPhotoState.Error.MissingPhotoKey
                    } else {
                        _customerPhoto.value = UploadPhotoState.Error.Default(it.message ?: "")
                    }
                }
            )
        }
    }

    private fun loadCareWorkerPhoto() {
        // The photo key may stay null, and the bid falls back to an empty string; both are posted
        // together as one pair.
        val afterPhotoKey = getCurrentUserPhotoKeyUseCase.justValueOrDefault(
            default = null
        )
        val bid = getCurrentUserBidUseCase.justValueOrDefault(default = "")
        _careWorkerPhoto.postValue(Pair(bid, afterPhotoKey))
    }
}
