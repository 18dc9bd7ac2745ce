/*
 * A navigation destination packaged as a class: the host supplies callbacks, and calling the
 * instance renders the screen. Each composition first shows a dialog whose action pops this
 * destination, then clears the host's loading flag. It then reads document rows from the view
 * model's UI state and lists them on a white background. A tapped row goes back to the host
 * through onDocumentSelected.
 */
package com.draremex.passsystem.ui.screens.account.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.model.enums.DocumentListItem
import com.draremex.passsystem.ui.screens.account.AccountCareworkerViewModel
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import com.draremex.passsystem.ui.screens.document.compose.DocumentListItem as DocumentListItemRow
import org.koin.androidx.compose.koinViewModel

// Content of the account documents navigation destination.
class AccountMyDocumentsScreen(
    private val showDialog: ((String, (() -> Unit)?) -> Unit)?,
    private val navController: NavHostController,
    private val onLoadingChanged: ((Boolean) -> Unit)?,
    private val onDocumentSelected: (DocumentListItem) -> Unit
) {

    /**
     * Declared as operator invoke so the host can call the instance itself as a composable.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // This runs in the composable body, so it fires on every composition. The lambda passed
        // with the text removes this destination from the back stack.
        showDialog?.invoke(
            stringResource(R.string.documents_first_text),
            { navController.popBackStack() }
        )
        // A null callback skips this.
        onLoadingChanged?.invoke(false)

        // koinViewModel resolves the instance from the current ViewModelStoreOwner, so
        // recompositions reuse the same view model.
        val viewModel: AccountCareworkerViewModel =
            koinViewModel()
        // collectAsState recomposes this screen whenever uiState emits a new value.
        val uiState by
            viewModel.uiState.collectAsState()

        val documents = uiState.documentListItems

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.white))
        ) {
            // One row per document, without the completion status.
            LazyColumn {
                // An empty list leaves the white box blank. Each row's click hands its item to
                // onDocumentSelected unchanged.
                items(documents) { document ->
                    DocumentListItemRow(document, { onDocumentSelected(it) }, false)
                }
            }
        }
    }
}
