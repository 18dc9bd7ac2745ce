package com.draremex.passsystem.clean.data.mapper.syncv2

import com.draremex.passsystem.clean.data.utils.nullableBoolean
import com.draremex.passsystem.clean.data.utils.nullableString
import com.draremex.passsystem.clean.domain.model.syncv2.SettingsResult
import com.draremex.passsystem.shared.ErrorResponse

import org.json.JSONObject

import retrofit2.Response

class SettingsResultDataToDomainMapper(
    private val errorResponseDataToDomainMapper: ErrorResponseDataToDomainMapper,
    private val serviceResponseToOfficeEntityMapper: SettingsResponseToOfficeEntityMapper,
    private val settingsResponseToPermissionMapper: SettingsResponseToPermissionMapper,
    private val settingsResponseToSettingsMapper: SettingsResponseToSettingsMapper
) {
    fun map(response: Response<String>): SettingsResult {
        // isSuccessful covers only 200 to 299, so a 304 falls through to the else branch.
        return if (response.raw().isSuccessful) {
            response.body()?.let { body ->
                val json = JSONObject(body)
                // Without a "careworker" object, all carer fields become null.
                val careWorker = json.optJSONObject("careworker")

                SettingsResult(
                    shouldSkip = false,
                    userBid = careWorker?.nullableString("businessId"),
                    userUuid = careWorker?.nullableString("uuid"),
                    userDisplayName = careWorker?.nullableString("display"),
                    userPhotoKey = careWorker?.nullableString("photoKey"),
                    isUserManager = careWorker?.nullableBoolean("isManager"),
                    settings = settingsResponseToSettingsMapper.map(response),
                    office = serviceResponseToOfficeEntityMapper.map(response),
                    customisedTerms = json.nullableString("terms"),
                    permissions = settingsResponseToPermissionMapper.map(json.optJSONObject("permissions")),
                    webviewOptions = json.nullableString("webviewOptions"),
                    dmdDatabaseUrl = json.nullableString("dmdDatabaseUrl"),
                    webviewBundleUrl = json.nullableString("webviewBundleUrl")
                )
            } ?: SettingsResult(errorResponse = ErrorResponse("missing body"))
        } else {
            when (response.raw().code) {
                // 304 Not Modified answers a conditional request and maps to the default
                // SettingsResult, not to an error.
                304 -> SettingsResult()
                else -> SettingsResult(
                    shouldSkip = false,
                    errorResponse = errorResponseDataToDomainMapper.map(response)
                )
            }
        }
    }
}
