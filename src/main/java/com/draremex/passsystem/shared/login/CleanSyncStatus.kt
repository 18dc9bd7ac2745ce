/*
 * Models synchronization states and maps each one to the background color, icon and title
 * resources shown for it; the when blocks are exhaustive over the sealed subclasses, so a new
 * subclass must be added to every property.
 */
package com.draremex.passsystem.shared.login

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.draremex.passforcare.domain.entities.EntitySettings
import com.draremex.passsystem.R
import com.draremex.passsystem.shared.ErrorResponse

sealed class CleanSyncStatus {
    data class Progress(val value: Int, val debug: String = "") : CleanSyncStatus()
    data class Failure(
        val message: ErrorResponse?,
        val canRetry: Boolean
    ) : CleanSyncStatus()

    /**
     * Like Failure, but adds canContinueAnyway as a flag separate from canRetry.
     */
    data class CallTimeout(
        val message: ErrorResponse?,
        val canRetry: Boolean,
        val canContinueAnyway: Boolean
    ) : CleanSyncStatus()

    /**
     * Both update entities are nullable, so either may be absent on success.
     */
    data class Success(
        val appUpdateEntity: EntitySettings.EntityAppUpdate?,
        val osUpdateEntity: EntitySettings.EntityOSUpdate?
    ) : CleanSyncStatus()

    /**
     * Starting and Progress share orange-yellow, Success is teal, and both error kinds are red.
     */
    @get:ColorRes
    val background: Int
        get() = when (this) {
            is Progress, is Starting -> R.color.orange_yellow
            is Success -> R.color.teal_dark
            is CallTimeout, is Failure -> R.color.red
        }

    @get:DrawableRes
    val icon: Int
        get() = when (this) {
            is Progress, is Starting -> R.drawable.synchronization
            is Success -> R.drawable.check
            is CallTimeout, is Failure -> R.drawable.error
        }

    /**
     * The title is the only property here that tells Starting apart from Progress.
     */
    @get:StringRes
    val title: Int
        get() = when (this) {
            is Starting -> R.string.lbl_starting
            is Progress -> R.string.lbl_updating
            is Success -> R.string.lbl_updated
            is CallTimeout, is Failure -> R.string.lbl_error
        }

    // Same title color for every status
    @get:ColorRes
    val titleColor: Int
        get() = when (this) {
            is Starting, is Progress, is Failure, is Success, is CallTimeout -> R.color.sync_status_title
        }

    /**
     * Declared after the properties, yet still covered by each when, since sealed exhaustiveness
     * counts every subclass.
     */
    object Starting : CleanSyncStatus()
}
