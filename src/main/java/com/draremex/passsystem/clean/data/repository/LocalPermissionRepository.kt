/*
 * Keeps a user's per-area access levels (care plan, templates, employee data, PPE stock, GP
 * Connect) in a DataStore-backed preference store and maps them to and from the domain Permission
 * enum. Each public getter reads one PermissionName through the shared getPermission path, and
 * getPermissions gathers all eight into one Permissions value. setPermissions writes each area
 * back through setPermission. migrate is a one-time step: it reads the same eight areas from the
 * DB-backed preferences by string key, writes them into the DataStore, then marks the migration
 * done.
 */
package com.draremex.passsystem.clean.data.repository

import com.draremex.passforcare.data.datasources.dataStore.IDataStorePreferencesUserDetails
import com.draremex.passforcare.data.datasources.dataStore.IDataStorePreferencesUserDetails.PermissionLevel
import com.draremex.passforcare.data.datasources.dataStore.IDataStorePreferencesUserDetails.PermissionName
import com.draremex.passforcare.domain.entities.permission.Permission
import com.draremex.passforcare.domain.entities.permission.Permissions
import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.PermissionTypeConverter
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.UserPreferencesFromDB
import com.draremex.passsystem.clean.domain.repository.LocalPermissionRepositoryInterface
import kotlinx.coroutines.flow.first

/**
 * userPreferences and converter are used only by the String-key getPermission overload, which only
 * migrate calls; every other read and write goes through dataStorePrefs.
 */
class LocalPermissionRepository(
    private val userPreferences: UserPreferencesFromDB,
    private val converter: PermissionTypeConverter,
    val dataStorePrefs: IDataStorePreferencesUserDetails,
) :
    LocalPermissionRepositoryInterface{

    private suspend fun getPermission(
        permissionName: PermissionName
    ): Permission {
        // first() suspends until the flow emits, takes that current value and stops collecting, so
        // each call is a single read and not a subscription.
        return permissionLevelToPermission(dataStorePrefs.getPermission(permissionName).first())
    }


    private fun permissionLevelToPermission(permissionLevel: PermissionLevel): Permission {
        // Both mapping functions are exhaustive whens with no else branch, so adding a constant to
        // either enum stops compilation until a branch is added here and in the reverse mapping.
        return when (permissionLevel) {
            PermissionLevel.NONE -> Permission.NONE
            PermissionLevel.READ -> Permission.READ
            PermissionLevel.WRITE -> Permission.WRITE
        }
    }

    private fun permissionToPermissionLevel(permission: Permission): PermissionLevel {
        return when (permission) {
            Permission.NONE -> PermissionLevel.NONE
            Permission.READ -> PermissionLevel.READ
            Permission.WRITE -> PermissionLevel.WRITE
        }
    }

    private suspend fun setPermission(
        permissionName: PermissionName,
        permission: Permission
    ) {
        dataStorePrefs.setPermission(permissionName,permissionToPermissionLevel(permission))
    }

    override suspend fun getCareplan(): Permission {
        return getPermission(PermissionName.CARE_PLAN)
    }

    override suspend fun getEmployeeDetails(): Permission {
        return getPermission(PermissionName.EMPLOYEE_DETAILS)
    }

    override suspend fun getEmployeeFiles(): Permission {
        return getPermission(PermissionName.EMPLOYEE_FILES)
    }

    override suspend fun getEmployeeList(): Permission {
        return getPermission(PermissionName.EMPLOYEE_LIST)
    }

    override suspend fun getEmployeePpeStock(): Permission {
        return getPermission(PermissionName.EMPLOYEE_PPE_STOCK)
    }

    override suspend fun getGPConnectEnabled(): Permission {
        return getPermission(PermissionName.GP_CONNECT)
    }

    override suspend fun getOfficePpeStock(): Permission {
        return getPermission(PermissionName.OFFICE_PPE_STOCK)
    }

    override suspend fun getPermissions(): Permissions {
        // Arguments are positional, so this order must follow the Permissions constructor; migrate
        // builds its Permissions in the same order.
        return Permissions(
            getCareplan(),
            getTemplatesList(),
            getEmployeeDetails(),
            getEmployeeFiles(),
            getEmployeeList(),
            getEmployeePpeStock(),
            getGPConnectEnabled(),
            getOfficePpeStock()
        )
    }

    override suspend fun getTemplatesList(): Permission {
        return getPermission(PermissionName.TEMPLATE_LIST)
    }

    // Copies the permissions kept in the DB-backed preferences into the DataStore once.
    override suspend fun migrate():Boolean{

        // A true flag makes the call return false without touching either store.
        if (dataStorePrefs.getPermissionsMigrated()){
            return false

        }else{


            // Passing the String constants selects the String overload of getPermission, so these
            // values come from the DB-backed preferences, not from the DataStore.
            val permissions = Permissions(
                getPermission(CARE_PLAN),
                getPermission(TEMPLATE_LIST),
                getPermission(EMPLOYEE_DETAILS),
                getPermission(EMPLOYEE_FILES),
                getPermission(EMPLOYEE_LIST),
                getPermission(EMPLOYEE_PPE_STOCK),
                getPermission(GP_CONNECT),
                getPermission(OFFICE_PPE_STOCK)
            )

            setPermissions(permissions = permissions)
            // The flag is set only after all writes return, so if a write throws, the flag stays
            // unset and the next call to migrate copies everything again.
            dataStorePrefs.setPermissionsMigrated()

            return true
        }



    }

    override suspend fun setPermissions(permissions: Permissions) {
        // Each area is written by its own call, so an exception partway leaves the earlier areas
        // already updated.
        setPermission(PermissionName.CARE_PLAN, permissions.careplan)
        setPermission(PermissionName.EMPLOYEE_DETAILS, permissions.employeeDetails)
        setPermission(PermissionName.EMPLOYEE_FILES,permissions.employeeFiles)
        setPermission(PermissionName.EMPLOYEE_LIST,permissions.employeeList)
        setPermission(PermissionName.EMPLOYEE_PPE_STOCK,permissions.employeePpeStock)
        setPermission(PermissionName.GP_CONNECT,permissions.gpConnect)
        setPermission(PermissionName.OFFICE_PPE_STOCK,permissions.officePpeStock)
        setPermission(PermissionName.TEMPLATE_LIST,permissions.documentTemplateList)
    }

    private suspend fun getPermission(key: String): Permission {
        // The raw stored string is read by key and turned into a Permission by the converter.
        return converter.to(
            userPreferences.getString(key)
        )
    }

    /**
     * These string keys address the DB-backed preferences and are separate from the PermissionName
     * values used for the DataStore.
     */
    companion object {
        const val CARE_PLAN = "CARE_PLAN_PERMISSION"
        const val EMPLOYEE_DETAILS = "EMPLOYEE_DETAILS_PERMISSION"
        const val EMPLOYEE_FILES = "EMPLOYEE_FILES_PERMISSION"
        const val EMPLOYEE_LIST = "EMPLOYEE_LIST_PERMISSION"
        const val EMPLOYEE_PPE_STOCK = "EMPLOYEE_PPE_STOCK_PERMISSION"
        const val GP_CONNECT = "GP_CONNECT_PERMISSION"
        const val OFFICE_PPE_STOCK = "OFFICE_PPE_STOCK_PERMISSION"
        const val TEMPLATE_LIST = "TEMPLATE_LIST_PERMISSION"
    }
}
