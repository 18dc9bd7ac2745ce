package com.draremex.passsystem.clean.data.mapper

import com.draremex.passsystem.clean.data.utils.nullableInt
import com.draremex.passsystem.clean.data.utils.nullableString
import com.draremex.passsystem.clean.domain.model.enums.OfficeType

import org.json.JSONObject

class WebviewOptionsMapper {

    /**
     * Get the office object from the web view options.
     *
     * @param webViewOptionsJson JSON string of the web view options.
     * @return the office object, or null if there is none.
     */
    fun getOffice(webViewOptionsJson: String?): JSONObject? {
        return webViewOptionsJson?.let {
            // Null input gives null. Malformed JSON makes JSONObject throw JSONException. A
            // missing or non-object "office" gives null.
            JSONObject(it).optJSONObject("office")
        }
    }

    /**
     * Get the CP version from the web view options.
     *
     * @param webViewOptionsJson JSON string of the web view options.
     * @return the CP version, or 1 if not found.
     */
    fun getCpVersion(webViewOptionsJson: String?): Int {
        // Falls back to 1 when the options are null or have no office or version.
        return getOffice(webViewOptionsJson)?.nullableInt("careplanTemplateVersion") ?: 1
    }

    /**
     * Get the office type from the web view options.
     *
     * @param webViewOptionsJson JSON string of the web view options.
     * @return the office type or null if not found.
     */
    fun getOfficeType(webViewOptionsJson: String?): OfficeType? {
        return OfficeType.values().find {
            // The match is exact and case-sensitive on the enum name. A missing type matches
            // nothing, so the result is null.
            it.name == getOffice(webViewOptionsJson)?.nullableString("type")
        }
    }
}
