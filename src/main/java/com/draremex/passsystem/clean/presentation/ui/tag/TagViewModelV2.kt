/*
 * Holds the UI state of a tag-in/tag-out screen for the customer identified by customerBid,
 * exposed as LiveData flags plus StateFlow navigation and back events. resume starts the work: it
 * loads the display name and the customer, and a successful customer load chains getIsManager,
 * then getSettings, then showAvailableTagOptions. That last step decides which tag methods (QR,
 * NFC, manual in/out) are visible and which NFC assignment message applies. A MediatorLiveData
 * joins the permission-rationale flag with the display name, and each navigation or back event
 * must be reset through its matching handled method after the UI reacts.
 */
package com.draremex.passsystem.clean.presentation.ui.tag

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.draremex.passforcare.domain.entities.WeltaLiaInfo
import com.draremex.passforcare.domain.usecases.careworker.GetIsManagerUseCase
import com.draremex.passforcare.domain.usecases.weltaLia.LoadWeltaLiaInfoUseCase
import com.draremex.passforcare.domain.usecases.task.NeedMedicationTaskWarningUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.GetCustomer
import com.draremex.passsystem.clean.domain.usecase.settings.GetSettingsUseCase
import com.draremex.passsystem.clean.domain.usecase.tagging.BuildCustomerDisplayNameUseCase
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.ui.screens.BaseConnectivityViewModel
import com.draremex.passsystem.ui.utils.ResultState
import com.draremex.passsystem.ui.utils.nfc.NfcUtils
import de.palm.composestateevents.StateEvent
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class TagViewModelV2(
    private val customerBid: String,
    private val buildCustomerDisplayNameUseCase: BuildCustomerDisplayNameUseCase,
    private val getCustomer: GetCustomer,
    private val settingsUseCase: GetSettingsUseCase,
    private val getIsManagerUseCase: GetIsManagerUseCase,
    private val needMedicationTaskWarningUseCase: NeedMedicationTaskWarningUseCase,
    private val loadWeltaLiaInfoUseCase: LoadWeltaLiaInfoUseCase,
    private val logger: Logger,
) : BaseConnectivityViewModel() {

    // Internal LiveData
    internal val _userDisplayName = MutableLiveData<String>()
    private val _userPhoto = MutableLiveData<String?>()
    val userPhoto: LiveData<String?> = _userPhoto
    private val _showQR = MutableLiveData<Boolean>()
    val showQR: LiveData<Boolean> = _showQR
    private val _showNFC = MutableLiveData<Boolean>()
    val showNFC: LiveData<Boolean> = _showNFC
    private val _showNFCMessage = MutableLiveData<Boolean>()
    val showNFCMessage: LiveData<Boolean> = _showNFCMessage
    private val _showManualTagIn = MutableLiveData<Boolean>()
    val showManualTagIn: LiveData<Boolean> = _showManualTagIn
    private val _showManualTagOut = MutableLiveData<Boolean>()
    val showManualTagOut: LiveData<Boolean> = _showManualTagOut
    private val _setNFCMessage = MutableLiveData<Message>()
    val setNFCMessage: LiveData<Message> = _setNFCMessage
    private val _nfcAssignRequiredData = MutableLiveData<NfcAssignRequiredData?>()
    /**
     * Posted only by startAssignNfcTagFlow, and only when the loaded customer has an nfcId.
     */
    val nfcAssignRequiredData = _nfcAssignRequiredData

    private val _showOfflineWarning = MutableLiveData<Boolean>()
    /**
     * Written by updateOfflineWarningState each time resume runs.
     */
    val showOfflineWarning: LiveData<Boolean> = _showOfflineWarning

    // LiveData for permissions rationale
    private val _showLocationPermissionRationale = MutableLiveData<Boolean>()
    private val _showLocationServicesRationale = MutableLiveData<Boolean>()
    val showLocationServicesRationale: LiveData<Boolean> = _showLocationServicesRationale

    // LiveData for tag in and out info
    private val _weltaLiaInfo = MutableLiveData<ResultState<WeltaLiaInfo>>(ResultState.IdleState)
    /**
     * Starts as IdleState; loadWeltaLiaInfo moves it to LoadingState and then to Success or Error.
     */
    val weltaLiaInfo: LiveData<ResultState<WeltaLiaInfo>> = _weltaLiaInfo

    // LiveData for tracking settings return
    private val _isReturningFromSettings = MutableLiveData(false)
    /**
     * Changed only through setIsReturningFromSettings; nothing in this class reads it.
     */
    val isReturningFromSettings: LiveData<Boolean> = _isReturningFromSettings

    // StateFlow for navigation events
    private val _backButtonEvents = MutableStateFlow(BackButtonEvent())
    /**
     * A StateFlow keeps the last event state, so a triggered back event stays pending until
     * onBackHandled sets it to consumed.
     */
    val backButtonEvents: StateFlow<BackButtonEvent> = _backButtonEvents

    private val _navigationEvent = MutableStateFlow(NavigationEvent())
    val navigationEvent: StateFlow<NavigationEvent> = _navigationEvent

    /**
     * This class only ever emits Pair(true, name); setting the flag back to false emits nothing,
     * so the last true pair stays as the current value.
     */
    val showLocationPermissionRationale = MediatorLiveData<Pair<Boolean, String>>()


    /**
     * Property initializers and init blocks run in textual order, so this block must stay below
     * the mediator declaration; otherwise addSource would run on a null field.
     */
    init {
        addShowLocationPermissionMediatorSources()
    }

    val userDisplayName: LiveData<String>
        get() = _userDisplayName

    // Emits the rationale only once both the flag is set and a display name is known
    private fun addShowLocationPermissionMediatorSources() {
        // Covers the case where the flag arrives after the name. A null or empty name emits
        // nothing, so a failed name lookup, which stores "", never shows the dialog.
        showLocationPermissionRationale.addSource(_showLocationPermissionRationale) { showPermissionRationale ->
            if (showPermissionRationale) {
                val userDisplayName = this@TagViewModelV2.userDisplayName.value
                if (userDisplayName != null && userDisplayName.isNotEmpty()) {
                    showLocationPermissionRationale.value = Pair(true, userDisplayName)
                }
            }
        }
        // Covers the case where the name arrives after the flag. For example, the flag is set to
        // true while the name is null, so nothing is emitted; a later name "A" then emits
        // Pair(true, "A").
        showLocationPermissionRationale.addSource(this@TagViewModelV2.userDisplayName) { userDisplayName ->
            if (userDisplayName.isNotEmpty() && _showLocationPermissionRationale.value == true) {
                showLocationPermissionRationale.value = Pair(true, userDisplayName)
            }
        }
    }


    private fun updateOfflineWarningState() {
        viewModelScope.launch {
            // The warning is shown only when the use case reports a medication-task warning is
            // needed and isOnline() reports no connection.
            val shouldWarn =
                needMedicationTaskWarningUseCase.get() && !isOnline()
            _showOfflineWarning.value = shouldWarn
        }
    }


    /**
     * Alternative tag method
     *
     * Used when NFC is not possible
     */
    sealed interface AlternativeTagMethod {
        /**
         * Carries the reason given to startTagManual or startTagWithQr; None always has null.
         */
        val nonNfcTagReason: String?

        object None : AlternativeTagMethod {
            override val nonNfcTagReason: String? = null
        }

        data class Manual(override val nonNfcTagReason: String?) : AlternativeTagMethod
        data class QR(override val nonNfcTagReason: String?) : AlternativeTagMethod
    }

    private val _alternativeTagMethod =
        MutableLiveData<AlternativeTagMethod>(AlternativeTagMethod.None)
    /**
     * Starts as None and changes only through startTagManual or startTagWithQr, each of which
     * replaces the previous choice.
     */
    val alternativeTagMethod: LiveData<AlternativeTagMethod> = _alternativeTagMethod

    /**
     * First step of the settings chain: the manager flag must be fetched inside the coroutine
     * before getSettings can be called with it.
     */
    fun getIsManager(context: Context, isNfcAssignedToTheUser: Boolean) {
        viewModelScope.launch {
            val isManagerValue = getIsManagerUseCase.invoke()
            getSettings(context, isNfcAssignedToTheUser, isManagerValue)
        }
    }

    fun getSettings(context: Context, isNfcAssignedToTheUser: Boolean, isManager: Boolean) {
        // If settings is null, every mandatory or disable flag falls back to false, so the result
        // is the same as having no restrictions.
        settingsUseCase.invoke(viewModelScope) { settings ->
            showAvailableTagOptions(
                qrMandatory = settings?.officeQRMandatory ?: false,
                nfcMandatory = settings?.officeNfcMandatory ?: false,
                isManualTagOutDisabled = settings?.disableManualTagOut ?: false,
                needsNFCAssignment = !isNfcAssignedToTheUser,
                isManager = isManager,
                nfcSupported = isNfcSupported(context)
            )
        }
    }

    @VisibleForTesting
    fun isNfcSupported(context: Context?): Boolean {
        if (context != null) {
            val nfcEnabled = NfcUtils.isNfcEnabled(context)
            if (nfcEnabled != null) {
                return nfcEnabled
            }
        }
        return false
    }

    fun loadWeltaLiaInfo(
        customerBid: String,
        nfcSupported: Boolean,
        tagDirection: WeltaLiaInfo.TagDirection
    ) {
        // Set synchronously before the coroutine starts, so observers see LoadingState right away.
        _weltaLiaInfo.value = ResultState.LoadingState
        viewModelScope.launch {
            try {
                loadWeltaLiaInfoUseCase.run(
                    customerId = customerBid,
                    tagDirection = tagDirection
                )?.let { weltaLiaInfo ->
                    _weltaLiaInfo.value = ResultState.Success(weltaLiaInfo)
                } ?: run {
                    // A null result from the use case becomes an Error, just like a thrown
                    // exception, so observers only need to handle Success and Error after loading.
                    _weltaLiaInfo.value =
                        ResultState.Error(Exception("Tag in and out info is null"))
                }
            } catch (e: Exception) {
                _weltaLiaInfo.value = ResultState.Error(e)
            }
        }
    }

    fun navigateTo(destination: String) {
        // The destination string travels inside the triggered event; onNavigateToHandled clears
        // it.
        _navigationEvent.value = NavigationEvent(triggered(destination))
    }

    fun onBackButtonClicked() {
        _backButtonEvents.value = BackButtonEvent(triggered)
    }

    /**
     * Called when the back event has been handled
     */
    fun onBackHandled() {
        _backButtonEvents.value = BackButtonEvent(consumed)
    }

    fun onNavigateToHandled() {
        _navigationEvent.value = NavigationEvent(consumed())
    }

    /**
     * Lifecycle methods
     */

    fun resume(context: Context) {
        // The display name and customer lookups are started independently, so their callbacks can
        // arrive in either order; the mediator handles both orders.
        buildCustomerDisplayNameUseCase.invoke(viewModelScope, customerBid) { result ->
            result.result(
                onSuccess = {
                    _userDisplayName.value = it
                },
                onFailure = {
                    _userDisplayName.value = ""
                }
            )
        }

        // Tag options are computed only when this lookup succeeds, because getIsManager is called
        // only from onSuccess; on failure the photo is cleared and the option flags keep their
        // earlier values.
        getCustomer.invoke(viewModelScope, customerBid) { result ->
            result.result(
                onSuccess = { customerEntity ->
                    _userPhoto.value = customerEntity.photoKey
                    getIsManager(context, customerEntity.nfcAssigned)
                },
                onFailure = {
                    _userPhoto.value = null
                }
            )
        }

        updateOfflineWarningState()
    }

    /**
     * Methods for rationale dialogs
     */

    internal fun setIsReturningFromSettings(isReturning: Boolean) {
        _isReturningFromSettings.value = isReturning
    }

    internal fun setShowLocationPermissionRationale(show: Boolean) {
        _showLocationPermissionRationale.value = show
    }

    internal fun setShowLocationServicesRationale(show: Boolean) {
        _showLocationServicesRationale.value = show
    }


    /**
     * Data classes for the tag in and out screen
     */

    data class NfcAssignRequiredData(
        val nfcId: Long,
        val displayName: String,
        val customerBid: String
    )

    /**
     * Defaults to consumed, so a new flow starts with no pending navigation.
     */
    data class NavigationEvent(
        val eventState: StateEventWithContent<String> = consumed()
    )

    data class BackButtonEvent(
        val eventState: StateEvent = consumed
    )

    sealed class Message {
        object NfcAssignNeeded : Message()
        object NfcAssignNeededButDisabledOrNotSupported : Message()
        object NfcAssignNeededButYouAreNotAManager : Message()
        object NfcAssignNeededButNotMandatory : Message()
        object NfcAssignNeededButYouAreNotAManagerAndNotMandatory : Message()
    }

    /**
     * Uses postValue, which can be called from any thread; the values are applied later on the
     * main thread, so a value read right after this call may still be the old one.
     */
    internal fun showAvailableTagOptions(
        qrMandatory: Boolean,
        nfcMandatory: Boolean,
        isManualTagOutDisabled: Boolean,
        needsNFCAssignment: Boolean,
        isManager: Boolean,
        nfcSupported: Boolean,
    ) {
        logger.d(
            TAG,
            "showAvailableTagOptions: qrMandatory=$qrMandatory, nfcMandatory=$nfcMandatory, isManualTagOutDisabled=$isManualTagOutDisabled, needsNFCAssignment=$needsNFCAssignment, isManager=$isManager, nfcSupported=$nfcSupported"
        )

        // Manual tag-out depends only on the disable setting, separately from the other options.
        _showManualTagOut.postValue(!isManualTagOutDisabled)
        // Manual tag-in appears only when neither NFC nor QR is mandatory.
        _showManualTagIn.postValue(!nfcMandatory && !qrMandatory)
        // This reduces to nfcSupported && (nfcMandatory || !qrMandatory). With QR mandatory and
        // NFC not mandatory, NFC is hidden; with both mandatory, NFC shows if it is supported.
        _showNFC.postValue(nfcSupported && (nfcMandatory || (!nfcMandatory && !qrMandatory)))
        // This reduces to qrMandatory || !nfcMandatory, so QR is hidden only when NFC alone is
        // mandatory.
        _showQR.postValue(qrMandatory || (!qrMandatory && !nfcMandatory))

        // The first matching branch wins, so the order matters. For example,
        // needsNFCAssignment=true, nfcMandatory=true, nfcSupported=false picks the first branch
        // whether or not the user is a manager. Without a pending assignment, a message appears
        // only when NFC alone is mandatory and unsupported.
        val message = if (needsNFCAssignment && nfcMandatory && !nfcSupported) {
            Message.NfcAssignNeededButDisabledOrNotSupported
        } else if (needsNFCAssignment && nfcMandatory && isManager && nfcSupported) {
            Message.NfcAssignNeeded
        } else if (needsNFCAssignment && nfcMandatory && (!isManager)) {
            Message.NfcAssignNeededButYouAreNotAManager
        } else if (needsNFCAssignment && isManager) {
            Message.NfcAssignNeededButNotMandatory
        } else if (needsNFCAssignment) {
            Message.NfcAssignNeededButYouAreNotAManagerAndNotMandatory
        } else if (nfcMandatory && !qrMandatory && !nfcSupported) {
            Message.NfcAssignNeededButDisabledOrNotSupported
        } else {
            null
        }

        _setNFCMessage.postValue(message)

        // The message is posted in every case, but it is flagged visible only when NFC alone is
        // mandatory. For example, a manager with an assignment pending and no mandatory setting
        // gets NfcAssignNeededButNotMandatory, with showNFCMessage=false.
        _showNFCMessage.postValue(nfcMandatory && !qrMandatory && message != null)
    }


    fun startAssignNfcTagFlow() {
        // Loads the customer again rather than reusing the resume result; only an onSuccess
        // handler is given, and a customer without nfcId posts nothing.
        getCustomer.invoke(viewModelScope, customerBid) { result ->
            result.result(
                onSuccess = { customerEntity ->
                    customerEntity.nfcId?.let {
                        // The name joins the non-null parts with spaces, and a nickname is added
                        // in parentheses only if it is non-empty. For example, "A", "B" and
                        // nickname "C" give "A B (C)", while an empty nickname gives "A B".
                        _nfcAssignRequiredData.postValue(
                            NfcAssignRequiredData(
                                nfcId = it,
                                displayName = listOfNotNull(
                                    customerEntity.firstName,
                                    customerEntity.surname,
                                    customerEntity.nickname?.takeUnless { it.isEmpty() }?.let { nickname -> "($nickname)" }
                                ).joinToString(" "),
                                customerBid = customerBid
                            )
                        )
                    }

                }
            )
        }
    }

    fun startTagManual(nonNfcTagReason: String?) {
        _alternativeTagMethod.value = AlternativeTagMethod.Manual(nonNfcTagReason)
    }

    fun startTagWithQr(nonNfcTagReason: String?) {
        _alternativeTagMethod.value = AlternativeTagMethod.QR(nonNfcTagReason)
    }

    companion object {
        /**
         * Log tag passed to logger.d in showAvailableTagOptions.
         */
        private const val TAG = "TagViewModelV2"
    }
}
