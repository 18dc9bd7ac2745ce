/*
 * Hosts the reason flow once data has loaded, and draws nothing for any resultState other than
 * Success. On success it picks the start route from nfcRequired and remembers one WeltaLiaNavGraph
 * builder. It then hands both, with the shared NavHostController, to NavHost, which calls the
 * builder to register the scan and reason destinations.
 */
package app.weltaLia.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.draremex.passforcare.domain.entities.WeltaLiaInfo
import com.draremex.passsystem.ui.utils.ResultState

internal data class WeltaLiaRootComposable(
    private val resultState: ResultState<WeltaLiaInfo>,
    private val navController: NavHostController,
    private val nfcRequired: Boolean,
    private val callbacks: TagSelectionState,
    private val reasonRequired: Boolean,
    private val reasonState: MutableState<String>
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // This check is what lets ScanNfcComposable and ChooseReasonComposable cast resultState to
        // Success without failing.
        if(resultState is ResultState.Success) {
            // For example, nfcRequired true starts on chooseReason and false starts on scanNfc.
            val startDestination = when(nfcRequired) {
                true -> "weltaLia/requireNonNfcTagReason/chooseReason"
                false -> "weltaLia/requireNonNfcTagReason/scanNfc"
            }

            // remember returns the same builder across recompositions until one of its five keys
            // changes, so NavHost is not handed a new graph builder on every pass.
            val builder =
                remember(resultState, callbacks, paddingValues, reasonRequired, navController) { WeltaLiaNavGraph(
                    resultState = resultState,
                    callbacks = callbacks,
                    paddingValues = paddingValues,
                    reasonState = reasonState,
                    nfcRequired = reasonRequired,
                    navController = navController
                )}

            NavHost(
                navController = navController,
                startDestination = startDestination,
                builder = builder
            )
        }
    }
}
