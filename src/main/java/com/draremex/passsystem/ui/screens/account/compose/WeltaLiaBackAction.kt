/*
 * Back handler usable anywhere a () -> Unit is expected. Mode 0 always pops the back stack. Any
 * other mode picks the action from the current route: it finishes the activity, moves to the scan
 * screen, or pops.
 */
package com.draremex.passsystem.ui.screens.account.compose

import android.app.Activity
import androidx.navigation.NavHostController

class WeltaLiaBackAction(
    private val controller: NavHostController,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        when(mode) {
            0 -> controller.popBackStack()
            else -> {
                when(controller.currentBackStackEntry?.destination?.route) {
                    // On the NFC scan screen (or with no destination) back closes the activity
                    "weltaLia/requireNonNfcTagReason/scanNfc", null -> {
                        // Requires the controller's context to be an Activity, because finishing
                        // it is how back leaves this flow.
                        val activity = controller.context as Activity
                        activity.finish()
                    }
                    "weltaLia/requireNonNfcTagReason/chooseReason" -> {
                        // From chooseReason, back navigates forward to scanNfc instead of popping,
                        // so the scan screen is pushed again.
                        controller.navigate("weltaLia/requireNonNfcTagReason/scanNfc")
                    }
                    else -> {
                        controller.popBackStack()
                    }
                }
            }
        }
    }
}
