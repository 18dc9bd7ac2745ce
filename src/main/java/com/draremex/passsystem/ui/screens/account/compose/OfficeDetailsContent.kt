/*
 * Renders the office-details destination. It collects the office from OfficeDetailsViewModel as
 * Compose state and hands it to Content, together with the multiple-office flag and an action that
 * opens office selection. When onOfficeName is set, it then reports a title and a plain pop-back
 * action to the host. The title is the office's displayName, or the my-details string when the
 * office is null.
 */
package com.draremex.passsystem.ui.screens.account.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.draremex.passforcare.domain.entities.EntityOffice
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.account.OfficeDetailsViewModel
import org.koin.androidx.compose.koinViewModel

class OfficeDetailsContent(
    val detailsForm: (String?) -> Unit,
    val navController: NavHostController,
    val onOfficeName: ((String, (() -> Unit)?) -> Unit)?,
    val onDismiss: ((Boolean) -> Unit)?,
) {
    @Composable
    fun Invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        val viewModel: OfficeDetailsViewModel = koinViewModel()
        val office: EntityOffice? by viewModel.office.collectAsState()

        // Keyed on navController, so Content gets the same action object on every recomposition.
        val onSelectOffice = remember(navController) { NavigateAction(navController, kind = 0) }
        Content(
            office,
            viewModel.multipleOffices,
            detailsForm,
            onSelectOffice,
        )

        if (onOfficeName != null) {
            val name = when {
                office != null -> office!!.displayName
                else -> null
            } ?: stringResource(R.string.title_my_details)

            val onBack = remember(navController) { PopBackAction(navController, kind = 0) }
            onOfficeName.invoke(name, onBack)
        }
        // This runs on every composition of this destination, not only the first one.
        onDismiss?.invoke(false)
    }
}
