/*
 * Sealed states for a pager item: an update that is loading, has failed with a message, or has a
 * start time or finish, and whether the update passed verification.
 */
package com.draremex.passsystem.clean.presentation.ui.ppe.child

import org.joda.time.DateTime

sealed class PpeV2ViewPagerItemState {

    sealed class Update : PpeV2ViewPagerItemState() {
        sealed class Success : Update() {
            data class Start(val lastUpdatedAt: DateTime) : Update()

            object Finish : Update()
        }

        object Loading : Update()

        class Error(val error: String) : Update()
    }

    sealed class UpdateVerification : PpeV2ViewPagerItemState() {
        object Valid : UpdateVerification()

        object Invalid : UpdateVerification()
    }
}
