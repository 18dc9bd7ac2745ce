/*
 * Runs one of two back actions, picked by kind, which the public constructors fix through their
 * parameter order. Kind 0 either finishes the activity with an OK result or pops to the visit
 * view; kind 1 pops one entry and may then finish the activity.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import android.app.Activity
import android.content.Intent
import androidx.navigation.NavHostController

/**
 * kind 0: returns the completion result or goes back to the visit view,
 * kind 1: pops the back stack and optionally finishes the activity.
 */
class BackNavigationAction private constructor(
    val kind: Int,
    val navController: NavHostController,
    val finishActivity: Boolean,
    val activity: Activity
) : () -> Unit {

    constructor(navController: NavHostController, finishActivity: Boolean, activity: Activity) :
        this(1, navController, finishActivity, activity)

    /**
     * Takes the same parameters as the constructor above in a different order, and this order
     * yields kind 0.
     */
    constructor(finishActivity: Boolean, activity: Activity, navController: NavHostController) :
        this(0, navController, finishActivity, activity)

    override fun invoke() {
        when (kind) {
            0 -> if (finishActivity) {
                val intent = Intent()
                intent.putExtra("TASK_COMPLETION_PARAM", true)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            } else {
                // Inclusive false keeps the visit view route on the stack and pops only the
                // entries above it.
                navController.popBackStack("visit/visitView?visitId={visitId}", false)
            }
            else -> {
                navController.popBackStack()
                if (finishActivity) {
                    activity.finish()
                }
            }
        }
    }
}
