/*
 * Registers the two destinations of the reason flow on the NavGraphBuilder that NavHost supplies.
 * Each content lambda constructs a ScanNfcComposable or a ChooseReasonComposable from the fields
 * held here. It then invokes it at once, with the AnimatedContentScope receiver and the back-stack
 * entry. The scan screen receives all six fields, while the reason screen takes only the result,
 * callbacks, padding and reason state. WeltaLiaRootComposable remembers one instance and passes it
 * to NavHost as the builder.
 */
package app.weltaLia.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.draremex.passforcare.domain.entities.WeltaLiaInfo
import com.draremex.passsystem.ui.utils.ResultState

/**
 * As a data class, builders made from equal arguments are equal. Both route strings must match the
 * startDestination values in WeltaLiaRootComposable.
 */
internal data class WeltaLiaNavGraph(
    private val resultState: ResultState<WeltaLiaInfo>,
    private val callbacks: TagSelectionState,
    private val paddingValues: PaddingValues,
    private val reasonState: MutableState<String>,
    private val nfcRequired: Boolean,
    private val navController: NavHostController,
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        builder.apply {
            // When WeltaLiaRootComposable's nfcRequired is false, this route is where the NavHost
            // starts.
            composable(
                route = "weltaLia/requireNonNfcTagReason/scanNfc",
                // Called from a lambda: the class does not stand as the function value NavHost invokes.
                content = {
                    ScanNfcComposable(
                        resultState = resultState,
                        callbacks = callbacks,
                        paddingValues = paddingValues,
                        reasonState = reasonState,
                        nfcRequired = nfcRequired,
                        navController = navController
                    )(this, it)
                }
            )

            // When WeltaLiaRootComposable's nfcRequired is true, this route is where the NavHost
            // starts.
            composable(
                route = "weltaLia/requireNonNfcTagReason/chooseReason",
                content = {
                    ChooseReasonComposable(
                        reasonState = reasonState,
                        resultState = resultState,
                        paddingValues = paddingValues,
                        callbacks = callbacks
                    )(this, it)
                }
            )
        }
    }

}
