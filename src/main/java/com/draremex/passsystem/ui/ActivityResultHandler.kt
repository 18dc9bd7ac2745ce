/*
 * Acts as an activity-result callback that closes the host activity or pops the back stack, then
 * changes a shared refresh key.
 */
package com.draremex.passsystem.ui

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import java.util.UUID

class ActivityResultHandler(
    private val finishOnResult: Boolean,
    private val activity: AppCompatActivity,
    private val navController: NavHostController,
    private val refreshKey: MutableState<String>
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        if (finishOnResult) {
            // With finishOnResult set, a non-OK result changes neither the activity nor the back
            // stack.
            if (result.resultCode == Activity.RESULT_OK) {
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        } else {
            navController.popBackStack()
        }
        // A new UUID string differs on each call, so anything reading refreshKey sees a change
        // even after a non-OK result.
        refreshKey.value = UUID.randomUUID().toString()
    }
}
