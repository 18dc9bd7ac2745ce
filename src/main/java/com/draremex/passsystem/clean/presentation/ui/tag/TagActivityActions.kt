/*
 * Wraps each tag-screen callback as a data class that implements a no-argument function, so a
 * screen can call it like a lambda while instances compare by their captured values. One action
 * opens the V2 tag screen with the caller's extras plus the customised terms from Koin. Another
 * dismisses a dialog before logging the offline sign-in choice. The last hands a check mode and
 * lead-support choice back to the V2 activity.
 */
package com.draremex.passsystem.clean.presentation.ui.tag

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.draremex.passforcare.domain.usecases.visit.LeadSupportSelection
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.clean.duplicates.staged.utils.enums.CheckMode
import com.draremex.passsystem.ui.screens.UserJourneyLogger
import org.koin.java.KoinJavaComponent

/**
 * Actions run as callbacks from the tag screens.
 */
internal interface TagActivityActions : () -> Unit {
    data class InstantiateV2(
        private val activity: Activity,
        private val launchV2: ManagedActivityResultLauncher<Intent, ActivityResult>,
        private val bundle: Bundle
    ) : TagActivityActions {
        override fun invoke() {
            // Skips the launch once the activity is finishing or destroyed, so a late callback
            // does not start a screen from a dead host.
            if (!activity.isFinishing && !activity.isDestroyed) {
                val intent = Intent(activity, TagActivityV2::class.java)
                    .putExtras(bundle)
                    .putExtra(
                        "CustomisedTermsRepository.CUSTOMISED_TERMS",
                        KoinJavaComponent.getKoin().get<CustomisedTermsEntity>() as Parcelable
                    )
                launchV2.launch(intent)
            }
        }
    }
    data class AnalyticsTrackingOfflineSignInSelection(
        private val dismiss: () -> Unit,
        private val userJourneyLogger: UserJourneyLogger,
        private val successText: String
    ) : TagActivityActions {
        override fun invoke() {
            dismiss()
            userJourneyLogger.logSelectionAndDismiss(
                "Scan QR code",
                successText)
        }
    }

    data class ProceedFromCachedDataWarning(
        private val tagActivityV2: TagActivityV2,
        private val checkMode: CheckMode,
        private val leadSupportSelection: LeadSupportSelection
    ) : TagActivityActions {
        override fun invoke() {
            tagActivityV2.onOfflineWarningProceed(checkMode, leadSupportSelection)
        }
    }
}
