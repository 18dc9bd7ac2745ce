/*
 * Backs the account screen. It loads whether PPE supplies are shown, the office, the care worker's
 * details and the auth token, uploads diagnostics, tracks the help-center icon and runs logout.
 * onViewCreated starts the loaders, which publish into private MutableLiveData fields that are
 * exposed as read-only LiveData. careWorkerInfo and authToken are plain properties filled by
 * coroutines or callbacks, so reading them straight after onViewCreated can return their defaults.
 * Logout chains its steps in order: clear the cache, publish Success, clear the account, log out
 * of Intercom, then reset the global bid.
 */
package com.draremex.passsystem.clean.presentation.ui.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import arrow.core.Either

import com.draremex.passforcare.data.repositories.RepositoryLogger
import com.draremex.passforcare.domain.usecases.UseCaseInput
import com.draremex.passforcare.domain.usecases.account.UseCaseClearAccount
import com.draremex.passforcare.domain.usecases.diagnostic.SendDiagnosticsUseCase
import com.draremex.passforcare.domain.usecases.intercom.IntercomLogoutWithoutLogging
import com.draremex.passforcare.domain.usecases.intercom.UseCaseIntercomLogout
import com.draremex.passforcare.domain.usecases.intercom.UseCaseIntercomOpenHelpCenter
import com.draremex.passsystem.clean.data.entity.office.OfficeEntity
import com.draremex.passsystem.clean.data.network.NetworkEnvironment
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.credentials.GetCredentialsUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetUserDisplayNameUseCase
import com.draremex.passsystem.clean.domain.usecase.office.GetOfficeUseCase
import com.draremex.passsystem.clean.domain.usecase.permission.CanSeePpeStockPermissionUseCase
import com.draremex.passsystem.clean.domain.usecase.ppe.HasPpeSuppliesV2UseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.ClearCacheUseCase
import com.draremex.passsystem.clean.presentation.base.BaseConnectivityViewModel
import com.draremex.passsystem.clean.presentation.globalState.UiGlobalState
import com.draremex.passsystem.clean.utils.justValue
import com.draremex.passsystem.clean.utils.justValueOrDefault

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AccountViewModel(
    private val localUserRepository: LocalUserRepositoryInterface,
    private val getCredentialsUseCase: GetCredentialsUseCase,
    private val networkEnvironment: NetworkEnvironment,
    private val clearCacheUseCase: ClearCacheUseCase,
    private val getOfficeUseCase: GetOfficeUseCase,
    private val canSeePpeStockPermissionUseCase: CanSeePpeStockPermissionUseCase,
    private val hasPpeSuppliesUseCase: HasPpeSuppliesV2UseCase,
    private val getUserDisplayNameUseCase: GetUserDisplayNameUseCase,
    private val sendDiagnosticsUseCase: SendDiagnosticsUseCase,
    private val uiGlobalState: UiGlobalState,
    private val repositoryLogger: RepositoryLogger,
    private val useCaseIntercomAlreadyUsed: IntercomLogoutWithoutLogging,
    private val useCaseIntercomOpenHelpCenter: UseCaseIntercomOpenHelpCenter,
    private val useCaseIntercomLogout: UseCaseIntercomLogout,
    private val useCaseClearAccount: UseCaseClearAccount
) : BaseConnectivityViewModel() {

    /**
     * These backing fields are written only inside this class, and observers see them only through
     * the LiveData getters below.
     */
    private val _ppeSuppliesState = MutableLiveData<AccountState.PpeSuppliesState>()
    private val _getOfficeState = MutableLiveData<AccountState.GetOffice>()
    private val _sendDiagnosticsState = MutableLiveData<AccountState.SendDiagnostics>()
    private val _logoutState = MutableLiveData<AccountState.LogoutState>()
    private val _helpCenterAlreadyInvokedState = MutableLiveData<Boolean>()


    /**
     * Holds empty strings and a null image until getCareWorkerDetails' coroutine assigns it.
     * logoutAndClearCache reads its userName, so a logout before that coroutine finishes passes an
     * empty user name.
     */
    var careWorkerInfo: CareWorkerInfo = CareWorkerInfo("", "", "", null)
        private set
    /**
     * Stays empty until the callback in getCareWorkerDetails assigns a token. Nothing in this
     * class clears it again.
     */
    var authToken: String = ""
        private set


    private fun getHasSupplies() {
        hasPpeSuppliesUseCase(viewModelScope) { supplies ->
            _ppeSuppliesState.value = AccountState.PpeSuppliesState(supplies)
        }
    }

    /**
     * The permission is read synchronously. Without it, false is published at once, so observers
     * get a value without running the supplies query.
     */
    internal fun displayPpeSupplies() {
        val canSeePpeStock: Boolean = canSeePpeStockPermissionUseCase.justValue()

        if (canSeePpeStock) {
            getHasSupplies()
        } else {
            _ppeSuppliesState.value = AccountState.PpeSuppliesState(false)
        }
    }

    fun getCareWorkerDetails() {
        viewModelScope.launch {
            val name = localUserRepository.getUserDisplayName().orEmpty()
            val userName = localUserRepository.getUserName().orEmpty()
            // The photo URL is built on the current environment's base URL, so it changes with the
            // selected environment.
            val imageUrl = "${networkEnvironment.getEnvironment().url}/assets/photos/${localUserRepository.getUserPhotoKey()}"
            // The role is not provided by the local repository
            careWorkerInfo = CareWorkerInfo(name, userName, "", imageUrl)
        }

        getCredentialsUseCase(viewModelScope) {
            it.result({ token -> authToken = token })
        }
    }

    /**
     * The display name is read first and defaults to "". Loading is published before the lookup.
     * If no office is found, the method returns early and Loading stays as the latest value.
     */
    internal fun getOffice() {
        val userDisplayName: String = getUserDisplayNameUseCase.justValueOrDefault(
            default = "",
        )
        _getOfficeState.value = AccountState.GetOffice.Loading
        val officeEntity: OfficeEntity? = getOfficeUseCase.justValueOrDefault(default = null)

        val office = officeEntity ?: return

        _getOfficeState.value = AccountState.GetOffice.Success(office, userDisplayName)
    }

    val getOfficeState: LiveData<AccountState.GetOffice>
        get() = _getOfficeState

    val ppeSuppliesState: LiveData<AccountState.PpeSuppliesState>
        get() = _ppeSuppliesState

    val sendDiagnosticsState: LiveData<AccountState.SendDiagnostics>
        get() = _sendDiagnosticsState

    val logoutState: LiveData<AccountState.LogoutState>
        get() = _logoutState

    /**
     * Only resets careworkerBid in the global UI state. Cache and account clearing happen in
     * logoutAndClearCache.
     */
    fun logout() {
        uiGlobalState.careworkerBid = ""
    }

    /**
     * Loading is set synchronously so the UI reacts before any I/O. Cache clearing runs on the IO
     * dispatcher, and the coroutine resumes afterwards to set Success.
     */
    fun logoutAndClearCache() {
        _logoutState.value = AccountState.LogoutState.Loading

        viewModelScope.launch {
            withContext(Dispatchers.IO) { clearCacheUseCase.run("run") }
            // Success is published before the account clearing and the Intercom logout finish.
            _logoutState.value = AccountState.LogoutState.Success
            // Uses the userName loaded earlier by getCareWorkerDetails. The Intercom logout starts
            // only from this use case's callback.
            useCaseClearAccount(UseCaseClearAccount.ClearAccountParams(careWorkerInfo.userName), viewModelScope) {
                // Intercom logout must outlive this ViewModel's scope
                useCaseIntercomLogout(UseCaseInput, GlobalScope) {
                    // This reset runs last, after the Intercom logout callback, and it may run
                    // after this ViewModel is cleared.
                    logout()
                }
            }
        }
    }

    /**
     * Starts the three independent loaders. The first two publish through LiveData, while
     * getCareWorkerDetails fills plain properties.
     */
    fun onViewCreated() {
        displayPpeSupplies()
        getOffice()
        getCareWorkerDetails()
    }

    fun openHelpCenter() {
        useCaseIntercomOpenHelpCenter(UseCaseInput, viewModelScope) { }
    }

    val helpCenterAlreadyInvokedState: LiveData<Boolean>
        get() = _helpCenterAlreadyInvokedState

    /**
     * Sending the logger and running the diagnostics use case happen in two separate coroutines,
     * with no ordering between them.
     */
    fun sendDiagnostics() {
        viewModelScope.launch {
            repositoryLogger.send()
        }
        _sendDiagnosticsState.value = AccountState.SendDiagnostics.Loading

        viewModelScope.launch {
            sendDiagnosticsUseCase.run().fold(
                onSuccess = {
                    _sendDiagnosticsState.value = AccountState.SendDiagnostics.Success
                },
                onFailure = { throwable ->
                    _sendDiagnosticsState.value = when (throwable) {
                        is SocketTimeoutException, is UnknownHostException ->
                            AccountState.SendDiagnostics.Error.UnableToConnect

                        else ->
                            AccountState.SendDiagnostics.Error.Default(throwable.message ?: "Error")
                    }
                }
            )
        }
    }

    fun updateHelpCenterIcon() {
        useCaseIntercomAlreadyUsed(
            UseCaseInput,
            viewModelScope
        ) {
            // A Left result is ignored, so the icon keeps its previous state.
            when (it) {
                is Either.Right -> _helpCenterAlreadyInvokedState.value = it.value
                is Either.Left -> {}
            }
        }
    }

    data class CareWorkerInfo(
        val name: String,
        val userName: String,
        val role: String,
        val imageUrl: String?
    )

}
