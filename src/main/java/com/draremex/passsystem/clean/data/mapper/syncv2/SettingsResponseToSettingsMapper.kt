/*
 * Builds a SettingsEntity from the JSON body of a settings response, reading nearly every value
 * from the body's "settings" object. map reads the flat values itself and hands nested parts to
 * helpers: the app update object, the OS update array (filtered by platform), the buildings array
 * and the task reason codes. The etag comes from the response rather than the body. The class
 * keeps no state, so its methods can be called in any order and more than once.
 */
package com.draremex.passsystem.clean.data.mapper.syncv2

import androidx.annotation.VisibleForTesting

import com.draremex.passsystem.clean.data.entity.OfficeBuildings
import com.draremex.passsystem.clean.data.entity.settings.AppUpdateEntity
import com.draremex.passsystem.clean.data.entity.settings.OSMinWarnEntity
import com.draremex.passsystem.clean.data.entity.settings.OSUpdateEntity
import com.draremex.passsystem.clean.data.entity.settings.SettingsEntity
import com.draremex.passsystem.clean.data.entity.settings.TaskReasonCode
import com.draremex.passsystem.clean.data.utils.getEtag
import com.draremex.passsystem.clean.data.utils.nullableInt
import com.draremex.passsystem.clean.data.utils.nullableLong
import com.draremex.passsystem.clean.data.utils.nullableString
import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger
import com.draremex.passsystem.clean.utils.resource.toLocaledLowerCase

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Response

class SettingsResponseToSettingsMapper {
    /**
     * Returns null when the body is null or has no "settings" object. A body that is not valid
     * JSON makes JSONObject throw, and that exception is not caught here.
     */
    fun map(response: Response<String>): SettingsEntity? {
        response.body()?.let { body ->
            val json = JSONObject(body)
            // optJSONObject also gives null when "settings" exists but is not an object, for
            // example a string, so that case returns null as well.
            val settingsJson = json.optJSONObject("settings") ?: return null

            // The optBoolean, optInt and optString readers never give null: a missing key becomes
            // false, 0 or an empty string. Keys such as "office.nfc.mandatory" are looked up as
            // one literal name, not as a nested path. Two values have other defaults:
            // uploadWarningThresholdSeconds falls back to 300 and maxMultiVisits to 1.
            return SettingsEntity(
                activityTimeout = settingsJson.nullableLong("activityTimeout"),
                adhocAvailableOnBooking = settingsJson.optBoolean("adhocAvailableOnBooking"),
                appUpdateEntity = optAppUpdateEntity(settingsJson),
                osUpdateEntity = optOSUpdateEntity(settingsJson),
                careWorkerDetailsBackoffSeconds = settingsJson.nullableLong("careWorkerDetails.backoffSeconds"),
                careWorkersListBackoffSeconds = settingsJson.nullableLong("careWorkersList.backoffSeconds"),
                customerDetailsBackoffSeconds = settingsJson.nullableLong("customerDetails.backoffSeconds"),
                customerListBackoffSeconds = settingsJson.nullableLong("customersList.backoffSeconds"),
                etag = response.getEtag(),
                getRequestTimeout = settingsJson.optInt("getRequestTimeout"),
                numberOfAttemptsBeforeSafeHarbour = settingsJson.optInt("numberOfAttemptsBeforeSafeHarbour"),
                officeBuildings = getOfficeBuildings(settingsJson.optJSONArray("buildings")),
                officeMessage = settingsJson.optString("officeMessage"),
                officeNfcMandatory = settingsJson.optBoolean("office.nfc.mandatory"),
                officeQRMandatory = settingsJson.optBoolean("office.qr.mandatory"),
                groupedByLocation = settingsJson.optBoolean("groupByLocation"),
                personalMessage = settingsJson.optString("personalMessage"),
                postRequestTimeout = settingsJson.optInt("postRequestTimeout"),
                systemMessage = settingsJson.optString("systemMessage"),
                taskReasonCodes = settingsJson.optTaskReasonCodes(),
                uploadWarningThresholdSeconds = settingsJson.nullableLong("uploadWarning.thresholdSeconds") ?: 300L,
                v2Ui = settingsJson.optBoolean("ui.v2"),
                openPassEnabled = settingsJson.optBoolean("openpassEnabled"),
                cwLimit = settingsJson.nullableInt("cw.limit"),
                visitsDisplayed = settingsJson.optBoolean("enable.visits"),
                disableTaskPhotos = settingsJson.optBoolean("disabletaskphotos"),
                disableSecondCarerNumber = settingsJson.optBoolean("disable.secondCarerNumber"),
                officeVisitAlertThreshold = settingsJson.optInt("office.visit.alert.threshold"),
                bookingsDisplayed = settingsJson.optBoolean("enable.bookings"),
                visitFeedbackEnabled = settingsJson.optBoolean("visit.feedback.enable"),
                disableManualTagOut = settingsJson.optBoolean("disable.manualTagout"),
                enableBiometrics = settingsJson.optBoolean("enable.biometrics"),
                maxMultiVisits = settingsJson.optInt("maxMultiVisits", 1),
                showCustomerListFirst = settingsJson.optBoolean("showCustomerListFirst")
            )
        }
        // Reached only when the response body is null.
        return null
    }

    @VisibleForTesting
    fun optAppUpdateEntity(obj: JSONObject): AppUpdateEntity? {
        // Gives null when "appUpdate" is absent, so callers can tell "no update info" apart from
        // an update with empty fields.
        return obj.optJSONObject("appUpdate")?.let { json ->
            AppUpdateEntity(
                version = json.optString("version"),
                message = json.optString("message"),
                url = json.optString("url"),
                mandatory = json.optBoolean("mandatory")
            )
        }
    }

    @VisibleForTesting
    fun optOSUpdateEntity(obj: JSONObject): OSUpdateEntity? {
        // A missing "os.updates" array yields null without logging. An empty array is logged as an
        // error and also yields null, because the loop never assigns entity.
        val osUpdates = obj.optJSONArray("os.updates")
        return osUpdates?.let { updates ->
            if (updates.length() == 0) {
                AppLogger.e(SettingsResponseToSettingsMapper::class.java.name, "OS Updates array is empty")
            }

            // The last matching platform entry wins; a matching entry without "min" yields null.
            var entity: OSUpdateEntity? = null
            for (i in 0 until updates.length()) {
                val updateJson = updates.optJSONObject(i)
                // The platform is lowercased before comparing, so "ANDROID_PASSFORCARE" and
                // "Android_PassForCare" both match. Entries for other platforms are skipped.
                if (updateJson.optString("platform").toLocaledLowerCase() == "android_passforcare") {
                    val minJson = updates.optJSONObject(i).optJSONObject("min")
                    val warnJson = updates.optJSONObject(i).optJSONObject("warn")
                    if (minJson == null) {
                        // This returns from optOSUpdateEntity itself, not just from the let block.
                        // It drops any earlier match and stops checking later entries.
                        return null
                    }
                    // The platform is stored with its original casing from the JSON, not the
                    // lowercased form used for matching.
                    entity = OSUpdateEntity(
                        platform = updateJson.optString("platform"),
                        min = minJson.let {
                            OSMinWarnEntity(
                                version = it.optString("version"),
                                message = it.optString("message")
                            )
                        },
                        warn = warnJson?.let {
                            OSMinWarnEntity(
                                version = it.optString("version"),
                                message = it.optString("message")
                            )
                        }
                    )
                }
            }
            entity
        }
    }

    private fun getOfficeBuildings(buildings: JSONArray?): OfficeBuildings? {
        // A null array gives null. An empty array gives OfficeBuildings with an empty map.
        return buildings?.let { array ->
            val map = LinkedHashMap<String, List<String>>()
            for (i in 0 until array.length()) {
                // getJSONObject throws if an element is not an object, which aborts the whole
                // settings mapping.
                val obj = array.getJSONObject(i)
                val key = obj.nullableString("building")
                val values = obj.optJSONArray("floors")?.let {
                    // Each floor is turned into text with toString, so a numeric floor 3 becomes
                    // "3". A missing "floors" array gives an empty list.
                    List(it.length()) { idx -> it.get(idx).toString() }
                } ?: emptyList()
                // Entries with no building name are dropped. If a name repeats, the later floors
                // replace the earlier ones, but the key keeps its first position in the
                // LinkedHashMap.
                key?.let { map[it] = values }
            }
            OfficeBuildings(map)
        }
    }

    private fun JSONObject.optTaskReasonCodes(): List<TaskReasonCode> {
        // A missing "taskReasonCodes" array gives an empty list, never null.
        val array = optJSONArray("taskReasonCodes") ?: return emptyList()
        return List(array.length()) { index ->
            val obj = array.optJSONObject(index)
            // Missing fields default: "code" becomes 0 and "label" becomes an empty string.
            TaskReasonCode(
                obj.optInt("code"),
                obj.optString("label")
            )
        }
    }
}
