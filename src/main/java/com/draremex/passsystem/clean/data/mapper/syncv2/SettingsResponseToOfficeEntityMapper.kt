/*
 * Turns the body of a settings HTTP response into one EntityOffice, or null when there is no body
 * or no "office" object. Most fields come from the nested "office" object, while roles are read
 * from the top-level object that holds it. Absent string fields become empty strings through
 * org.json optString, absent "published" becomes false, and an absent or unknown type falls back
 * to RESIDENTIAL.
 */
package com.draremex.passsystem.clean.data.mapper.syncv2

import androidx.compose.runtime.internal.StabilityInferred
import com.draremex.passforcare.domain.entities.EntityOffice
import com.draremex.passsystem.clean.data.utils.nullableString
import com.draremex.passsystem.clean.domain.model.enums.OfficeType
import org.json.JSONObject
import retrofit2.Response

@StabilityInferred(parameters = 1)
class SettingsResponseToOfficeEntityMapper {

    /**
     * Compares the "type" value with each OfficeType name exactly, case included, so a lower-case
     * name matches nothing and yields RESIDENTIAL.
     */
    private fun getOfficeType(json: JSONObject): OfficeType {
        return OfficeType.entries.find { it.name == json.nullableString("type") }
            ?: OfficeType.RESIDENTIAL
    }

    /**
     * Returns null when "roles" is missing or not an array, and an empty list for an empty array;
     * each element is stored through toString, so a number 3 becomes "3".
     */
    private fun optRoles(json: JSONObject): List<String>? {
        return json.optJSONArray("roles")?.let {
            val submodules = mutableListOf<String>()
            for (i in 0 until it.length()) {
                submodules.add(it[i].toString())
            }
            submodules
        }
    }

    fun map(response: Response<String>): EntityOffice? {
        // A body that is not valid JSON makes the JSONObject constructor throw JSONException; only
        // a null body returns null.
        return response.body()
            ?.let { JSONObject(it) }
            ?.let { json ->
                json.optJSONObject("permissions")
                // Returns null when "office" is missing or not an object; optRoles receives the
                // outer json, not officeJson.
                json.optJSONObject("office")?.let { officeJson ->
                    EntityOffice(
                        address1 = officeJson.optString("address1"),
                        address2 = officeJson.optString("address2"),
                        bid = officeJson.optString("businessId"),
                        city = officeJson.optString("city"),
                        contact = officeJson.optString("contact"),
                        country = officeJson.optString("country"),
                        county = officeJson.optString("county"),
                        created = officeJson.optString("created"),
                        displayName = officeJson.optString("display"),
                        email = officeJson.optString("email"),
                        fax = officeJson.optString("fax"),
                        mobile = officeJson.optString("mobile"),
                        modified = officeJson.optString("modified"),
                        oncall = officeJson.optString("onCall"),
                        onCallHours = officeJson.optString("onCallHours"),
                        openingHours = officeJson.optString("openingHours"),
                        outOfHoursTel = officeJson.optString("outOfHoursTel"),
                        postcode = officeJson.optString("postcode"),
                        published = officeJson.optBoolean("published"),
                        roles = optRoles(json),
                        tel = officeJson.optString("tel"),
                        type = getOfficeType(officeJson),
                        website = officeJson.optString("website")
                    )
                }
            }
    }

}
