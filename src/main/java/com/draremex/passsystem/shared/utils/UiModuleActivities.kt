/*
 * Collects class names and extra keys for activities in the UI modules so callers build intents in
 * one place. Permissions.newIntent sets the class via intentTo(), then stores each permission's
 * name as a string list, plus the request id and the explanation flag. For example, two
 * permissions become a two-element string list under permissionListExtra.
 */
package com.draremex.passsystem.shared.utils

import android.content.Intent
import com.draremex.passsystem.shared.modules.permissions.PermissionType

/**
 * A single source of truth for all the activities within the UI modules
 */
object UiModuleActivities {
    // ui_permissions
    object Permissions : AddressableActivity {
        override val className = "com.draremex.passsystem.ui_permissions.PermissionsActivity"

        const val UI_PERMISSIONS_PERMISSION_LIST_EXTRA = "permissionListExtra"
        const val UI_PERMISSIONS_REQUEST_ID = "permissionRequestId"
        const val UI_PERMISSIONS_SHOW_EXPLANATION_EXTRA = "showExplanationExtra"

        fun newIntent(
            permissions: List<PermissionType>,
            requestId: String,
            showExplanation: Boolean = false,
        ): Intent {
            return intentTo().apply {
                putStringArrayListExtra(
                    UI_PERMISSIONS_PERMISSION_LIST_EXTRA,
                    ArrayList(permissions.map { it.name }),
                )
                putExtra(UI_PERMISSIONS_REQUEST_ID, requestId)
                putExtra(UI_PERMISSIONS_SHOW_EXPLANATION_EXTRA, showExplanation)
            }
        }
    }
}
