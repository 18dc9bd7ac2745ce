/*
 * Drives an offline care-plan web view screen and publishes every outcome as an OfflineCpmState on
 * one LiveData. resume checks the three ids, shows Loading and fetches the offline data;
 * continueWithCdnAndSettings then checks the care-plan permission and emits a Load state with the
 * bundle URL. The web view reports back through onWebViewLoaded or onLoadingError, asks for DMD
 * lookups through requestDmdSuggestions, and sends edits to saveCarePlan. saveCarePlan reads the
 * ids that resume stores, so resume must succeed before saveCarePlan is called.
 */
package com.draremex.passsystem.clean.presentation.ui.cpmoffline

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.draremex.passforcare.domain.entities.permission.Permission
import com.draremex.passsystem.clean.data.network.NetworkEnvironment
import com.draremex.passsystem.clean.domain.repository.DmdRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.cpm.GetOfflineCpmDataUseCase
import com.draremex.passsystem.clean.domain.usecase.cpm.NoCarePlanAvailableException
import com.draremex.passsystem.clean.domain.usecase.cpm.RequestDmdDataUseCase
import com.draremex.passsystem.clean.domain.usecase.cpm.StoreCarePlanAndPostToWorkManagerUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetCredentialsUseCase
import com.draremex.passsystem.clean.domain.usecase.permission.GetCareplanPermissionUseCase
import com.draremex.passsystem.clean.presentation.ui.cpmoffline.model.OfflineCpmState
import com.draremex.passsystem.clean.utils.justValue
import com.draremex.passsystem.clean.utils.justValueOrDefault
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.ui.screens.BaseConnectivityViewModel

class OfflineCpmViewModel(
    private val networkEnvironment: NetworkEnvironment,
    private val getOfflineCpmDataUseCase: GetOfflineCpmDataUseCase,
    private val getCredentialsUseCase: GetCredentialsUseCase,
    private val storeCarePlanAndPostToWorkManagerUseCase: StoreCarePlanAndPostToWorkManagerUseCase,
    private val requestDmdDataUseCase: RequestDmdDataUseCase,
    private val getCarePlanPermissionUseCase: GetCareplanPermissionUseCase,
    private val logger: Logger
) : BaseConnectivityViewModel() {

    companion object {
        const val TAG = "OfflineCpmViewModel"
    }

    /**
     * Only this class writes the state; observers see it through the read-only state property
     * below.
     */
    private val stateMutable: MutableLiveData<OfflineCpmState> = MutableLiveData()
    val state: LiveData<OfflineCpmState> = stateMutable

    /**
     * Assigned only by resume once all three ids are non-empty; saveCarePlan reads these, and
     * reading the lateinit ones before that throws UninitializedPropertyAccessException.
     */
    internal lateinit var customerUuid: String
    internal var customerBid: String? = null
    internal lateinit var officeBid: String

    private fun continueWithCdnAndSettings(
        data: GetOfflineCpmDataUseCase.OfflineCpmData,
        customerUuid: String,
        customerBid: String,
        officeBid: String
    ) {
        // A missing permission value falls back to NONE, which is handled the same way as having
        // no care-plan access.
        val permission = getCarePlanPermissionUseCase.justValueOrDefault(default = Permission.NONE)

        if (permission == Permission.NONE) {
            stateMutable.value = OfflineCpmState.LoadingError
            logger.e(TAG, "continueWithCdnAndSettings: careplan permission usecase was NONE")
            return
        }

        val url = networkEnvironment.getEnvironment().url.toString()
        val credentials = getCredentialsUseCase.justValue()
        val reviewDate = data.cpmWithReviewDate
        val cpmBundlePath = data.currentCpmBundlePath
        val cdn = data.cdn
        val webViewSettings = data.webViewSettings
        val dmdForms = data.dmdFormsJson
        val dmdRoutes = data.dmdRoutesJson
        // The permission is passed along so that read-only users get a bundle URL that opens the
        // care plan in read-only mode.
        val bundleUrl = buildUrl(cpmBundlePath, officeBid, customerBid, permission)


        stateMutable.value = OfflineCpmState.Load(
            url, credentials,
            customerUuid, customerBid, reviewDate, cdn, webViewSettings, dmdForms, dmdRoutes, bundleUrl
        )
    }

    fun buildUrl(cpmBundlePath: String, officeBid: String, customerBid: String, careplanPermission: Permission): String {
        val path = "$cpmBundlePath/webview.html#!webview" +
                "/offices/$officeBid/customers/$customerBid" +
                "/careplan"
        return when(careplanPermission) {
            Permission.READ -> "$path?readOnly=true"
            else -> path
        }
    }

    fun onLoadingError() {
        // Uses postValue, so it can be called from a thread other than the main thread.
        stateMutable.postValue(OfflineCpmState.LoadingError)
    }

    fun onWebViewLoaded() {
        // Both assignments run on the main thread, so each one reaches active observers
        // immediately and they see Loading and then Loaded.
        stateMutable.value = OfflineCpmState.Loading
        stateMutable.value = OfflineCpmState.Loaded
    }

    /**
     * The request type goes back with the result, so the observer can tell a suggestion answer
     * from an entry answer.
     */
    fun requestDmdSuggestions(sqlQuery: String, requestType: DMDRequestType) {

        requestDmdDataUseCase(
            viewModelScope,
            RequestDmdDataUseCase.Params(sqlQuery)
        ) { queryResult ->

            queryResult.result(
                onSuccess = { queryResultValue ->
                    when (queryResultValue) {
                        is DmdRepositoryInterface.QueryResult.Retrieved -> {
                            stateMutable.postValue(OfflineCpmState.QueryResult(queryResultValue.value, requestType))
                        }
                        is DmdRepositoryInterface.QueryResult.Error -> {
                            // A repository error gives an empty result string, the same as the
                            // onFailure branch below, so the web view always gets an answer.
                            stateMutable.postValue(OfflineCpmState.QueryResult("", requestType))
                        }
                        // Rejected posts nothing, so observers keep the last state and no answer
                        // is sent.
                        DmdRepositoryInterface.QueryResult.Rejected -> {
                            // intentional no-op
                        }
                    }.let { /** ensure when is exhaustive **/ }
                },

                onFailure = { e ->
                    logger.w(TAG, e)
                    stateMutable.postValue(OfflineCpmState.QueryResult("", requestType))
                }
            )
        }
    }

    fun resume(customerUuid: String?, customerBid: String?, officeBid: String?) {
        // If any id is null or empty, the screen shows an error and no field is assigned.
        if (customerUuid.isNullOrEmpty() || officeBid.isNullOrEmpty() || customerBid.isNullOrEmpty()) {
            stateMutable.value = OfflineCpmState.LoadingError
            return
        }

        this.customerUuid = customerUuid
        this.customerBid = customerBid
        this.officeBid = officeBid

        // Loading is set before the asynchronous fetch starts, so the UI shows progress until a
        // Load or error state replaces it.
        stateMutable.value = OfflineCpmState.Loading
        retrieveCdnObject(customerUuid, customerBid, officeBid)
    }

    /**
     * A missing care plan gets its own NoCarePlanAvailable state; every other failure becomes a
     * generic LoadingError.
     */
    internal fun retrieveCdnObject(customerUuid: String, customerBid: String, officeBid: String) {


        getOfflineCpmDataUseCase(
            viewModelScope,
            GetOfflineCpmDataUseCase.Params(
                customerUuid = customerUuid,
                customerBid = customerBid
            )
        ) { response ->

            response.result(
                onSuccess = { cpmData ->
                    continueWithCdnAndSettings(cpmData, customerUuid, customerBid, officeBid)
                },
                onFailure = { e ->

                    if(e is NoCarePlanAvailableException) {
                        logger.i(TAG, "Showing no care plan available")
                        stateMutable.value = OfflineCpmState.NoCarePlanAvailable
                    } else {
                        logger.i(TAG, "Showing error")
                        stateMutable.value = OfflineCpmState.LoadingError
                    }
                }
            )
        }
    }

    /**
     * A null JSON is stored as "{}". Only a successful save posts DataSaved; a failure is only
     * logged and leaves the state unchanged.
     */
    fun saveCarePlan(carePlanJson: String?) {

        storeCarePlanAndPostToWorkManagerUseCase(
            viewModelScope,
            StoreCarePlanAndPostToWorkManagerUseCase.Params(
                customerUuid, customerBid, officeBid, carePlanJson
                    ?: "{}"
            )
        ) { result ->
            result.result(
                onSuccess = {
                    stateMutable.postValue(OfflineCpmState.DataSaved)
                },
                onFailure = { e ->
                    logger.w(TAG, e)
                }
            )
        }
    }

    /**
     * Tags a DMD query so that its QueryResult can be sent back to the right caller.
     */
    enum class DMDRequestType {
        SUGGESTION, ENTRY
    }
}
