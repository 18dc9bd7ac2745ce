/*
 * Builds a Permissions value from a permissions JSON object by reading eight fixed keys and
 * handing each raw string to PermissionTypeConverter.to, which decides the resulting Permission.
 */
package com.draremex.passsystem.clean.data.mapper.syncv2

import androidx.compose.runtime.internal.StabilityInferred
import com.draremex.passforcare.domain.entities.permission.Permission
import com.draremex.passforcare.domain.entities.permission.Permissions
import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.PermissionTypeConverter
import com.draremex.passsystem.clean.data.utils.nullableString
import org.json.JSONObject

@StabilityInferred(parameters = 1)
class SettingsResponseToPermissionMapper(private val permissionTypeConverter: PermissionTypeConverter) {

    /**
     * obj may be null, in which case the converter receives null, so what a missing object or key
     * becomes is decided by the converter.
     */
    private fun mapPermission(obj : JSONObject?, key : String): Permission {
        return permissionTypeConverter.to(obj?.nullableString(key))
    }

    fun map(jsonObject: JSONObject?): Permissions? {
        return jsonObject?.let {
            // The gpConnect field is read from the all-lowercase key "gpconnect", unlike the
            // camel-case keys around it.
            Permissions(
                careplan = mapPermission(jsonObject, "careplan"),
                documentTemplateList = mapPermission(jsonObject, "documentTemplateList"),
                employeeDetails = mapPermission(jsonObject, "employeeDetails"),
                employeeFiles = mapPermission(jsonObject, "employeeFiles"),
                employeeList = mapPermission(jsonObject, "employeeList"),
                employeePpeStock = mapPermission(jsonObject, "employeePpeStock"),
                officePpeStock = mapPermission(jsonObject, "officePpeStock"),
                gpConnect = mapPermission(jsonObject, "gpconnect")
            )
        }
    }

}
