/*
 * Models the login screen as a closed set of states, so a consumer can branch on them exhaustively
 * with when. Changed carries the credential and button flags, SyncProgress carries sync progress
 * plus a Status that bundles its display resources, and PasswordChangeRequired carries a username
 * and token.
 */
package com.draremex.passsystem.shared.login

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.model.syncv2.SyncResult

sealed class LoginState {

    object GetPpeStateError : LoginState()

    data class Changed(
            val canChangeCredentials : Boolean,
            val loginButtonVisible : Boolean,
            val loginButtonEnabled : Boolean,
            val loginOfflineButtonVisible : Boolean,
            val loginOfflineButtonEnabled : Boolean
    ) : LoginState()

    /**
     * syncResult and messages default to null, so progress updates can be built without them.
     */
    data class SyncProgress(
            val progress: Int,
            val status: Status,
            val syncResult: SyncResult? = null,
            val messages: SyncResult.Messages? = null
    ) : LoginState() {

        /**
         * Each constant bundles its icon, colour and text resource ids, so a view can render a
         * status from this one value; STARTING and IN_PROGRESS differ only in text.
         */
        enum class Status(
            @DrawableRes val icon: Int,
            @ColorRes val foreGround: Int,
            @ColorRes val background: Int,
            @StringRes val text: Int
        ) {
            STARTING(R.drawable.ic_check_black_24dp, R.color.white, R.color.green, R.string.ppe_checkingForUpdates),
            IN_PROGRESS(R.drawable.ic_check_black_24dp, R.color.white, R.color.green, R.string.ppe_downloading),
            FAILURE(R.drawable.ic_cancel_black_24dp, R.color.color_login_state_border, R.color.red, R.string.ppe_updateFailure),
            SUCCESS(R.drawable.ic_ppe_check, R.color.white, R.color.green_blue, R.string.ppe_updateSuccessful)
        }
    }

    data class PasswordChangeRequired(val username : String, val token : String) : LoginState()
}
