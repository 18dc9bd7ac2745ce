/*
 * Drives an office-picker screen. On creation, three coroutines run side by side: one loads the
 * signed-in user's offices (sorted, with the user's stored office first) and marks the office from
 * GetOfficeUseCase as selected and current, one reads any stored default office bid, and one
 * watches connectivity. Connectivity feeds isOnline and decides whether the change button is
 * enabled, and selection is re-applied when the network returns. User actions set or clear the
 * default, pick an office, or continue; continuing rejects non-V2 offices and calls
 * ChangeOfficeUseCase only when the pick differs from the loaded office.
 */
package com.draremex.passsystem.ui.screens.office

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.mfa.CurrentUser
import com.draremex.passforcare.domain.entities.Office
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.usecases.GetCurrentUserUseCase
import com.draremex.passforcare.domain.usecases.office.ChangeOfficeUseCase
import com.draremex.passforcare.domain.usecases.office.GetOfficeUseCase
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.ui.state.OnlineCheck
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * isFromAccount switches flows: when true, changing is enabled only while online and for a
 * different office, the change is forced, and ChangingOffice is emitted first.
 */
class OfficeSelectionViewModel(
    private val isFromAccount: Boolean,
    private val getOfficeUseCase: GetOfficeUseCase,
    private val getCurrentUserUseCase: GetCurrentUserUseCase,
    private val localOfficeRepositoryInterface: LocalOfficeRepositoryInterface,
    private val localUserRepositoryInterface: LocalUserRepositoryInterface,
    private val changeOfficeUseCase: ChangeOfficeUseCase,
    private val onlineCheck: OnlineCheck,
    private val logger: LoggerRepository
) : ViewModel() {

    /**
     * Loading stays the state until the user-loading coroutine in init finishes, and for good if
     * no user is found.
     */
    private val initialState: OfficeState get() = OfficeState.Loading
    private val _selectionState: MutableStateFlow<OfficeState> = MutableStateFlow(initialState)
    val selectionState: StateFlow<OfficeState> get() = _selectionState

    private val _availableOffices: MutableStateFlow<List<Office>> = MutableStateFlow(listOf())
    val availableOffices: StateFlow<List<Office>> get() = _availableOffices

    private val _selectedOffice: MutableStateFlow<Office> = MutableStateFlow(Office.default())
    val selectedOffice: StateFlow<Office> get() = _selectedOffice

    /**
     * Empty until init loads the office, so before then onOfficeSelected treats every office as
     * different from the current one.
     */
    private val _currentOfficeBid: MutableStateFlow<String> = MutableStateFlow("")
    val currentOfficeBid: StateFlow<String> get() = _currentOfficeBid

    private val _defaultOfficeBid: MutableStateFlow<String> = MutableStateFlow("")
    val defaultOfficeBid: StateFlow<String> get() = _defaultOfficeBid

    private val _changeOfficeEnabled: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val changeOfficeEnabled: StateFlow<Boolean> get() = _changeOfficeEnabled

    private val _isOnline: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isOnline: StateFlow<Boolean> get() = _isOnline

    /**
     * Holds the same bid as _currentOfficeBid but as a plain field; empty means no office was
     * loaded, and onContinueClick compares against it to skip an unneeded change.
     */
    private var loadedOfficeBid: String = ""

    init {
        viewModelScope.launch {
            onlineCheck.isNetworkConnectivityEnabled()
                .map { it.wifi || it.cellular }
                .collectLatest { isNetworkAvailable ->
                _isOnline.value = isNetworkAvailable
                if (isNetworkAvailable) {
                    // Matches only when the selection is in the list and is not the current
                    // office. For example, selected "B" and current "A" re-runs
                    // onOfficeSelected(B), which re-enables the button in the account flow.
                    val currentSelection = availableOffices.value
                        .firstOrNull { it.bid == selectedOffice.value.bid && selectedOffice.value.bid != currentOfficeBid.value }
                    if (currentSelection != null) {
                        onOfficeSelected(currentSelection)
                    }
                    // Outside account, a loaded office had it enabled by init, so it is restored here.
                    if (!isFromAccount && loadedOfficeBid.isNotEmpty()) {
                        _changeOfficeEnabled.value = true
                    }
                } else {
                    // Being offline disables changing in both flows.
                    _changeOfficeEnabled.value = false
                }
            }
        }

        viewModelScope.launch {
            // With no user, the offices list stays empty and the state stays Loading.
            val user = getCurrentUserUseCase.get() as CurrentUser? ?: return@launch

            val offices = sortAvailableOffices(user.offices)

            // If the loaded office is not among the user's offices, the selection stays
            // Office.default() while the current bid is still set.
            getOfficeUseCase.get()?.let { office ->
                offices.firstOrNull { it.bid == office.bid }?.let {
                    _selectedOffice.value = it
                }
                _currentOfficeBid.value = office.bid
                loadedOfficeBid = office.bid

                if (!isFromAccount) {
                    _changeOfficeEnabled.value = true
                }
            }

            // All logging in this class goes through logError, including plain information.
            logger.logError(
                TAG,
                "available offices: ${offices.map { 
                    ("${it.bid} | ${it.display}")
                }}"
            )
            _availableOffices.value = offices
            // Emitted after the list is stored, so the display state never shows an empty list
            // from this path.
            _selectionState.value = OfficeState.DisplayOffices()
        }

        viewModelScope.launch {
            val defaultOfficeBid = localOfficeRepositoryInterface.getDefaultOfficeBid()
            // An empty stored bid means no default, so the flow keeps its initial "".
            if (defaultOfficeBid.isEmpty()) return@launch

            logger.logError(TAG, "Loaded with default office bid of: $defaultOfficeBid")
            _defaultOfficeBid.value = defaultOfficeBid
        }
    }

    fun onRemoveOfficeAsDefault() {
        viewModelScope.launch {
            logger.logError(TAG, "onRemoveOfficeAsDefault")
            // The empty string is the stored "no default" value that init later skips.
            localOfficeRepositoryInterface.setDefaultOfficeBid("")
            _defaultOfficeBid.value = ""
        }
    }

    fun onSetOfficeAsDefault() {
        viewModelScope.launch {
            val office = selectedOffice.value
            // Only V2 offices can be the default; the error state keeps the list shown until
            // onNonV2ErrorAcknowledged clears it.
            if (!office.isV2) {
                logger.logError(TAG, "onSetOfficeAsDefault | ${office.bid} is not a V2 office")
                _selectionState.value = OfficeState.DisplayOffices(SelectionError.SET_DEFAULT_OFFICE_NOT_V2)
                return@launch
            }

            logger.logError(TAG, "onSetOfficeAsDefault: ${office.bid}")
            localOfficeRepositoryInterface.setDefaultOfficeBid(office.bid)
            _defaultOfficeBid.value = office.bid
        }
    }

    fun onNonV2ErrorAcknowledged() {
        viewModelScope.launch {
            _selectionState.value = OfficeState.DisplayOffices()
        }
    }

    fun onContinueClick() {
        // Read before launching, so a later selection does not change what this run acts on.
        val selectedOffice = selectedOffice.value
            viewModelScope.launch {
                if (!selectedOffice.isV2) {
                    logger.logError(TAG, "onContinueClick | ${selectedOffice.bid} is not a V2 office")
                    _selectionState.value = OfficeState.DisplayOffices(SelectionError.CHANGE_OFFICE_NOT_V2)
                    return@launch
                }

                val bid = selectedOffice.bid
                logger.logError(TAG, "onContinueClick | $bid")
                // If the pick equals the loaded office, no change call is made and the code goes
                // straight to the delayed ChangeOffice.
                if (loadedOfficeBid != bid) {
                    if (isFromAccount) {
                        availableOffices.value
                            .firstOrNull { it.bid == bid }
                            .let {
                                // When the bid is missing from the list, the state is left as it
                                // was before the change call.
                                if (it != null) _selectionState.value = OfficeState.ChangingOffice(it)
                            }
                    }

                    changeOfficeUseCase.run(bid, "user", isForceOfficeChange = isFromAccount)
                }

                // ChangeOffice is emitted after a fixed one-second wait in every branch that gets
                // this far.
                delay(1000)
                _selectionState.value = OfficeState.ChangeOffice
            }
    }

    fun onOfficeSelected(office: Office) {
        viewModelScope.launch {
            if (isFromAccount) {
                // For example, online with current "A": tapping "A" disables the button and
                // tapping "B" enables it.
                _changeOfficeEnabled.value = _isOnline.value && currentOfficeBid.value != office.bid
            } else if (loadedOfficeBid.isEmpty()) {
                _changeOfficeEnabled.value = true
            }

            logger.logError(TAG, "onOfficeSelected: ${office.bid} | changeOffice enabled: ${_changeOfficeEnabled.value}" )
            _selectedOffice.value = office
        }
    }

    // Sorts the offices and moves the user's current office to the front of the list.
    private suspend fun sortAvailableOffices(offices: List<Office>): List<Office> {
        // The result is the comparator order with one office moved to the front. For example,
        // sorted [A, B, C] with stored bid C gives [C, A, B]; a null or unmatched stored bid
        // returns [A, B, C] unchanged.
        val finalOffices = offices.sortedWith(OfficeDisplayComparator())
        val userCurrentOfficeBid = localUserRepositoryInterface.getOfficeBid() ?: return finalOffices
        val userCurrentOffice = finalOffices.firstOrNull { it.bid == userCurrentOfficeBid } ?: return finalOffices

        val mutable = finalOffices.toMutableList()
        mutable.remove(userCurrentOffice)
        mutable.add(index = 0, userCurrentOffice)
        return mutable
    }

    companion object {
        private const val TAG = "OfficeSelectionViewModel"
    }
}
