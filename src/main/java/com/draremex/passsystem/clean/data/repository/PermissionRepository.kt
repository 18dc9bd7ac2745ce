/*
 * Stores eight feature permissions as NONE, READ or WRITE levels in a data store, translating
 * between the store's PermissionLevel and the domain Permission enum. Each per-feature getter
 * reads one PermissionName from the data store through a shared private helper. getPermissions
 * gathers those reads into a Permissions bundle, and setPermissions writes a bundle back field by
 * field. migrate is the only path that reads the older DB-backed string preferences: it converts
 * them, writes them through setPermissions, then marks the data store as migrated.
 */
package com.draremex.passsystem.clean.data.repository

import com.draremex.passforcare.data.datasources.dataStore.IDataStorePreferencesUserDetails
import com.draremex.passforcare.data.datasources.dataStore.IDataStorePreferencesUserDetails.PermissionLevel
import com.draremex.passforcare.data.datasources.dataStore.IDataStorePreferencesUserDetails.PermissionName
import com.draremex.passforcare.domain.entities.permission.Permission
import com.draremex.passforcare.domain.entities.permission.Permissions
import com.draremex.passforcare.domain.repositories.PermissionsRepository
import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.PermissionTypeConverter
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.UserPreferencesFromDB
import kotlinx.coroutines.flow.first

class PermissionRepository(
    private val userPreferences: UserPreferencesFromDB,
    private val converter: PermissionTypeConverter,
    val dataStorePrefs: IDataStorePreferencesUserDetails
) : PermissionsRepository {

    /**
     * These string keys are used only by migrate, through the String overload of getPermission, to
     * look up values in the DB-backed preferences; the data store getters use PermissionName
     * instead.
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

    /**
     * first() suspends until the flow emits, takes that one value and stops collecting, so the
     * result is a snapshot and later changes to the store are not observed.
     */
    private suspend fun getPermission(permissionName: PermissionName): Permission {
        return permissionLevelToPermission(dataStorePrefs.getPermission(permissionName).first())
    }

    /**
     * The when is exhaustive over the enum with no else branch, so adding a PermissionLevel
     * constant makes this stop compiling until a branch is added; the same applies to the reverse
     * mapping below.
     */
    private fun permissionLevelToPermission(permissionLevel: PermissionLevel): Permission{
        return when(permissionLevel) {
            PermissionLevel.NONE -> Permission.NONE
            PermissionLevel.READ -> Permission.READ
            PermissionLevel.WRITE -> Permission.WRITE
        }
    }

    private fun permissionToPermissionLevel(permission: Permission): PermissionLevel{
        return when(permission) {
            Permission.NONE -> PermissionLevel.NONE
            Permission.READ -> PermissionLevel.READ
            Permission.WRITE -> PermissionLevel.WRITE
        }
    }

    /**
     * Converts before writing so the data store only ever receives its own PermissionLevel type.
     */
    private suspend fun setPermission(permissionName: PermissionName, permission: Permission){
        dataStorePrefs.setPermission(permissionName, permissionToPermissionLevel(permission))
    }

    override suspend fun getCareplan(): Permission {
        return getPermission(PermissionName.CARE_PLAN)
    }

    suspend fun getEmployeeDetails(): Permission {
        return getPermission(PermissionName.EMPLOYEE_DETAILS)
    }

    suspend fun getEmployeeFiles(): Permission {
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

    /**
     * The eight getters run one after another, and each does its own data store read, so this
     * costs eight reads rather than one.
     */
    override suspend fun getPermissions(): Permissions {
        val permissions = Permissions(
            getCareplan(),
            getTemplatesList(),
            getEmployeeDetails(),
            getEmployeeFiles(),
            getEmployeeList(),
            getEmployeePpeStock(),
            getGPConnectEnabled(),
            getOfficePpeStock()
        )

        return permissions
    }

    suspend fun getTemplatesList(): Permission {
        return getPermission(PermissionName.TEMPLATE_LIST)
    }

    // Copies the permissions from the DB-backed preferences into the data store once;
    // returns false when that has already been done.
    override suspend fun migrate(): Boolean {
        // Once the flag is set this returns before touching either store, so repeated calls do no
        // work.
        if (dataStorePrefs.getPermissionsMigrated()) return false
        // The argument is a String constant, so this resolves to the private DB-backed overload,
        // not the PermissionName overload that reads the data store.
        val careplan = getPermission(CARE_PLAN)
        val templateList = getPermission(TEMPLATE_LIST)
        val employeeDetails = getPermission(EMPLOYEE_DETAILS)
        val employeeFiles = getPermission(EMPLOYEE_FILES)
        val employeeList = getPermission(EMPLOYEE_LIST)
        val employeePpeStock = getPermission(EMPLOYEE_PPE_STOCK)
        val gpConnect = getPermission(GP_CONNECT)
        val officePpeStock = getPermission(OFFICE_PPE_STOCK)

        val permissions = Permissions(
            careplan,
            templateList,
            employeeDetails,
            employeeFiles,
            employeeList,
            employeePpeStock,
            gpConnect,
            officePpeStock
        )

        // The writes happen before the flag is set. If a write throws, the flag stays unset and
        // the next call repeats the whole migration.
        setPermissions(permissions)
        dataStorePrefs.setPermissionsMigrated()
        return true
    }

    /**
     * Each field goes through a separate data store write in this fixed order. A failure partway
     * leaves the earlier permissions updated and the later ones unchanged.
     */
    override suspend fun setPermissions(permissions: Permissions) {
        setPermission(PermissionName.CARE_PLAN, permissions.careplan)
        setPermission(PermissionName.EMPLOYEE_DETAILS, permissions.employeeDetails)
        setPermission(PermissionName.EMPLOYEE_FILES, permissions.employeeFiles)
        setPermission(PermissionName.EMPLOYEE_LIST, permissions.employeeList)
        setPermission(PermissionName.EMPLOYEE_PPE_STOCK, permissions.employeePpeStock)
        setPermission(PermissionName.GP_CONNECT, permissions.gpConnect)
        setPermission(PermissionName.OFFICE_PPE_STOCK, permissions.officePpeStock)
        setPermission(PermissionName.TEMPLATE_LIST, permissions.documentTemplateList)
    }

    /**
     * Reads the raw stored string and hands it to the type converter, which produces the
     * Permission.
     */
    private suspend fun getPermission(key: String): Permission {
        val value = userPreferences.getString(key)
        return converter.to(value)
    }
}
