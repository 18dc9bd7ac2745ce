/*
 * Bundles settings, office, user details, permissions, URLs, a last-break time and an optional
 * error response into one value.
 */
package com.draremex.passsystem.clean.domain.model.syncv2

import com.draremex.passforcare.domain.entities.EntityOffice
import com.draremex.passforcare.domain.entities.EntitySettings
import com.draremex.passforcare.domain.entities.permission.Permissions
import com.draremex.passsystem.shared.ErrorResponse
import org.joda.time.DateTime

/**
 * Every property has a default, so a bare SettingsResult() is valid: shouldSkip is true, isNewUser
 * false and the rest null. Only isNewUser is a var and can change after construction.
 */
data class SettingsResult(
    val etag: String? = null,
    val shouldSkip:Boolean = true,
    var isNewUser: Boolean = false,
    val settings: EntitySettings? = null,
    val office: EntityOffice? = null,
    val userBid: String? = null,
    val userUuid: String? = null,
    val userDisplayName: String? = null,
    val userName: String? = null,
    val password: String? = null,
    val userPhotoKey: String? = null,
    val isUserManager: Boolean? = null,
    val permissions: Permissions? = null,
    val customisedTerms: String? = null,
    val errorResponse: ErrorResponse? = null,
    val webviewOptions:String? = null,
    val dmdDatabaseUrl:String? = null,
    val webviewBundleUrl:String? = null,
    val lastBreak:DateTime? = null
)
