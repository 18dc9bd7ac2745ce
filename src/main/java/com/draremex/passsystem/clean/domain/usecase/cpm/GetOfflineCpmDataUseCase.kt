/*
 * Gathers everything the CPM webview needs to run offline: the CDN settings, the webview options,
 * the customer's care plan with its review date, two DMD lookup tables as JSON strings, and the
 * local bundle directory path. run reads these pieces in turn and stops with a Result.Failure if
 * the CDN, the webview options, the care plan lookup or the bundle path is missing. getCarePlan
 * first makes sure the customer is stored locally, fetching it through the customer repository if
 * not, and then reads the stored plan. A missing DMD result or an absent or unparsable care plan
 * does not fail the call; it becomes an empty string or an empty JSON object.
 */
package com.draremex.passsystem.clean.domain.usecase.cpm

import arrow.core.Either
import arrow.core.Either.Left
import arrow.core.Either.Right
import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.SyncResult2
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.cpm.CarePlanEntity
import com.draremex.passsystem.clean.domain.repository.DmdRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalCarePlanRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.OfflineCpmDataInfoRepositoryInterface
import com.google.gson.Gson
import org.json.JSONObject
import java.io.IOException

/**
 * UseCase that retrieves the necessary data so the CPM can be loaded into the webview.
 * Returns the required data if it is successful. Otherwise it returns [Result.Failure]
 */
class GetOfflineCpmDataUseCase(
    private val localUserRepository: LocalUserRepositoryInterface,
    private val customerRepository: CustomerRepository,
    private val localCarePlanRepositoryInterface: LocalCarePlanRepositoryInterface,
    private val dmdRepositoryInterface: DmdRepositoryInterface,
    private val offlineCpmDataInfoRepositoryInterface: OfflineCpmDataInfoRepositoryInterface,
    private val logger: LoggerRepository,
    private val gson: Gson,
    ): UseCase<GetOfflineCpmDataUseCase.OfflineCpmData, GetOfflineCpmDataUseCase.Params>() {

    /**
     * Returns Left when either bid is null or the customer fetch reports an error. Otherwise it
     * returns Right, holding an empty placeholder entity when no usable plan is stored.
     */
    private suspend fun getCarePlan(params: GetOfflineCpmDataUseCase.Params): Either<SyncResult2, CarePlanEntity> {
        if (params.customerBid == null)
        {
            logger.logInfo(TAG, "Unable to get cpVersion [customer bid null], not able to view care plan")
            val exception = NoCarePlanAvailableException("Unable to get cpVersion, supplied customer bid is null")
            val failure = SyncResult2.GenericFailure(exception)
            return Left(failure)
        }

        val officeBid = localUserRepository.getOfficeBid() ?: run {
            logger.logInfo(TAG, "Unable to get cpVersion [office bid null], not able to view care plan")
            val exception = NoCarePlanAvailableException("Unable to get cpVersion, supplied office bid is null")
            val failure = SyncResult2.GenericFailure(exception)
            return Left(failure)
        }

        if (!customerRepository.hasCustomerLocally(params.customerUuid)) {
            logger.logError(TAG, "No local care plan, attempting to sync customer | office:${officeBid}, customer:${params.customerBid}")

            // Only the fetchCustomer error callback sets this. It is checked right after
            // fetchCustomer returns, so only an error reported before that return is seen.
            var errorFetchingCustomer: SyncResult2? = null

            customerRepository.fetchCustomer(params.customerBid, officeBid)
            {
                errorFetchingCustomer = SyncResult2.GenericFailure(NoCarePlanAvailableException("Unable to get cpVersion [getCustomer failed], not able to view care plan for customer:${params.customerBid}"))
            }

            if (errorFetchingCustomer != null)
            {
                logger.logInfo(TAG, "Unable to get cpVersion [getCustomer failed], not able to view care plan for office:${officeBid}, customer:${params.customerBid}")
                return Left(errorFetchingCustomer!!)
            }
            else
            {
                logger.logError(TAG, "Customer successfully fetched to get cpVersion for office:${officeBid}, customer:${params.customerBid}")
            }
        }

        val retrievedCarePlan = localCarePlanRepositoryInterface.getCarePlan(params.customerUuid)

        // A json holding the text "null" counts as missing, the same as a null entity or a null
        // json.
        return if (retrievedCarePlan == null || retrievedCarePlan.json == null || retrievedCarePlan.json == "null"){
            // This placeholder has an empty json and a null review date. run then gets null from
            // parsing "" and passes on an empty cpmWithReviewDate object.
            val emptyNull = CarePlanEntity(params.customerUuid, params.customerBid, "", null, null)
            logger.logError(TAG, "No local care plan after fetching customer. [$emptyNull]")
            Right(emptyNull)
        }
        else {
            logger.logError(TAG, "Care plan retrieved from local after fetching customer")
            Right(retrievedCarePlan)
        }
    }


    data class Params(val customerUuid: String, val customerBid: String?)

    data class OfflineCpmData(
        val cdn: JSONObject,
        val webViewSettings: JSONObject,
        val cpmWithReviewDate: JSONObject,
        val dmdFormsJson: String,
        val dmdRoutesJson: String,
        val currentCpmBundlePath: String
        )

    /**
     * Returns null both for null input and for text JSONObject cannot parse, so callers cannot
     * tell the two cases apart.
     */
    private fun parseJson(input: String?): JSONObject? {
        return if (input == null){
            null
        } else {
            try{
                JSONObject(input)
            } catch (e: Exception) {
                null
            }
        }
    }

    override suspend fun run(params: Params): Result<OfflineCpmData, Exception> {
        // The CDN object is serialized with Gson and parsed again into a JSONObject. A failed
        // parse also takes the failure branch and gets the same "CDN is null" message.
        var cdnJson = localUserRepository.getCdn()?.let { parseJson(gson.toJson(it)) }
            ?: return Result.Failure(NullPointerException("GetOfflineCpmDataUseCase: CDN is null"))
        var webViewSettings = offlineCpmDataInfoRepositoryInterface.getWebViewOptions()?.let { parseJson(it) }
            ?: return Result.Failure(NullPointerException("GetOfflineCpmDataUseCase: WebViewSettings is null"))
        // The care plan lookup may trigger a customer fetch, so it runs only after both settings
        // checks have passed.
        val getCarePlanResult = getCarePlan(params)

        // A Left with no exception becomes an IllegalStateException, so this branch always returns
        // a Failure with a cause.
        val carePlanEntity = when (getCarePlanResult) {
            is Right -> getCarePlanResult.value
            is Left -> return getCarePlanResult.value.exception?.let { Result.Failure(it) }
                ?: Result.Failure(IllegalStateException("Unknown Error from getCarePlan"))
        }

        // Null when the stored json is empty or invalid, for example with the placeholder entity
        // from getCarePlan.
        val cpm = parseJson(carePlanEntity.json)
        val reviewDate = carePlanEntity.careplanReviewDate

        // A failed or empty query leaves formsJson as "" instead of failing the whole use case.
        val dmdFormResult = dmdRepositoryInterface.executeSqlQuery(DMD_FORMS_SQL)
        val formsJson = when (dmdFormResult){
            is DmdRepositoryInterface.QueryResult.Retrieved -> dmdFormResult.value
            else -> ""
        }

        val dmdRouteResult = dmdRepositoryInterface.executeSqlQuery(DMD_ROUTES_SQL)
        val routesJson = when (dmdRouteResult){
            is DmdRepositoryInterface.QueryResult.Retrieved -> dmdRouteResult.value
            else -> ""
        }

        // Keys are added only when their values exist, so a missing plan and review date give {},
        // and a plan without a date gives only "json".
        val cpmWithReviewDate =  JSONObject()
        if (cpm != null)
        {
            cpmWithReviewDate.put("json", cpm)
        }
        if (reviewDate != null)
        {
            cpmWithReviewDate.put("reviewDate", reviewDate)
        }

        // Both a null URL and a failed translation return an IOException with the same message.
        val localWebviewBundleUrl = offlineCpmDataInfoRepositoryInterface.localWebviewBundleUrl ?: return Result.Failure(IOException("bundleDirPath is null!"))
        val bundleDirPath = offlineCpmDataInfoRepositoryInterface.translateBundleUrlToBundleDirNamePath(localWebviewBundleUrl) ?: return Result.Failure(IOException("bundleDirPath is null!"))

        return Result.Success(OfflineCpmData(cdnJson, webViewSettings, cpmWithReviewDate, formsJson, routesJson, bundleDirPath))
    }

    /**
     * The two queries return every row of the form and route tables, ordered ascending by the form
     * and route columns.
     */
    companion object {
        const val TAG = "GetOfflineCpmDataUseCase"
        const val DMD_FORMS_SQL = "select * from form ORDER BY form ASC;"
        const val DMD_ROUTES_SQL = "select * from route ORDER BY route ASC;"
    }

}
