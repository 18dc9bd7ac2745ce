/*
 * Shows the office picker reached from the account. Each composition hands the header text and a
 * remembered back action to the selection callback, then turns loading off. It renders
 * OfficeSelection in its from-account mode. On completion it pops this screen and restarts at
 * LoginActivity with the forced office switch extra set.
 */
package com.draremex.passsystem.ui.screens.account.compose

import android.content.Intent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.draremex.passsystem.R
import com.draremex.passsystem.shared.auth.LoginActivity
import com.draremex.passsystem.ui.screens.office.compose.OfficeSelection

class AccountOfficeSelectionNavDestination(
    val navController: NavHostController,
    val loadingCallback: ((Boolean) -> Unit)?,
    val selectionCallback: ((String, (() -> Unit)?) -> Unit)?
) {

    @Composable
    fun Invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        selectionCallback?.invoke(
            stringResource(R.string.select_office),
            remember(navController) {
                // Keyed on navController, so the callback receives the same action object across
                // recompositions instead of a new one each pass.
                PopBackAction(navController, 1)
            }
        )

        loadingCallback?.invoke(false)


        // Once an office is chosen, the selection screen is popped. From the account, continuing
        // is enabled only for another office, so the office was changed: the log-in syncs it.
        val context = LocalContext.current
        OfficeSelection(
            fromAccount = true,
            onSelectionComplete = remember(navController, context) {
                {
                    navController.popBackStack()
                    // NEW_TASK together with CLEAR_TASK finishes every activity in the current
                    // task. The log-in screen then starts alone, and back cannot return to the old
                    // account screens.
                    context.startActivity(
                        Intent(context, LoginActivity::class.java)
                            .putExtra(LoginActivity.FORCED_OFFICE_SWITCH, true)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    )
                }
            }
        )
    }
}
