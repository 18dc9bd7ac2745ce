/*
 * Closed set of offline CPM states: argument-free objects signal status, Load carries what
 * starting the page needs, and QueryResult returns an answer.
 */
package com.draremex.passsystem.clean.presentation.ui.cpmoffline.model

import com.draremex.passsystem.clean.presentation.ui.cpmoffline.OfflineCpmViewModel
import org.json.JSONObject

/**
 * Sealed, so a when over these states can be exhaustive without an else branch.
 */
sealed class OfflineCpmState {
    object LoadingError : OfflineCpmState()

    object Loading : OfflineCpmState()

    object Loaded : OfflineCpmState()

    object DataSaved : OfflineCpmState()

    object NoCarePlanAvailable : OfflineCpmState()

    data class Load(
        val apiHost: String,
        val auth: String,
        val customerUuid: String,
        val customerBid: String?,
        val jsonDataWithReviewDate: JSONObject,
        val cdn: JSONObject,
        val webViewOptions: JSONObject,
        val dmdFormsJson: String,
        val dmdRoutesJson: String,
        val cpmUrl: String
    ) : OfflineCpmState()

    /**
     * Tags the raw result string with its DMDRequestType so receivers can tell requests apart.
     */
    data class QueryResult(
        val queryResult: String,
        val dmdRequestType: OfflineCpmViewModel.DMDRequestType
    ) : OfflineCpmState()
}
