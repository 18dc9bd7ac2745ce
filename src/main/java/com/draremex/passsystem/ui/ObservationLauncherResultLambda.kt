/*
 * Handles an activity result as a function object: at the root view an OK result is passed on and
 * the host activity finishes; otherwise navigation pops back.
 */
package com.draremex.passsystem.ui

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import java.util.UUID

internal class ObservationLauncherResultLambda(
    private val isRootView: Boolean,
    private val context: Activity,
    private val navController: NavController,
    private val fileNameUuidState: MutableState<String>
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        if (isRootView) {
            if (result.resultCode == Activity.RESULT_OK) {
                context.setResult(Activity.RESULT_OK)
                context.finish()
            }
        } else {
            navController.popBackStack()
        }
        // Runs on every path, even a cancelled root result, so a fresh UUID is always stored.
        fileNameUuidState.value = UUID.randomUUID().toString()
    }
}
