/*
 * Renders the scan destination of the reason flow. It unwraps the loaded WeltaLiaInfo and keeps
 * one AccountNavigationAction per NavHostController. It passes both into WeltaLiaNfc, together
 * with the reason text state, the nfcRequired flag and the onAssignNfcTag callback.
 * WeltaLiaNavGraph constructs a new instance each time the destination composes, so the object
 * itself keeps nothing between passes; only the remember call carries state across recompositions.
 */
package app.weltaLia.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.draremex.passforcare.domain.entities.WeltaLiaInfo
import com.draremex.passsystem.ui.screens.account.compose.AccountNavigationAction
import com.draremex.passsystem.ui.screens.weltaLia.compose.WeltaLiaNfc
import com.draremex.passsystem.ui.utils.ResultState

internal data class ScanNfcComposable(
    private val resultState: ResultState<WeltaLiaInfo>,
    private val callbacks: TagSelectionState,
    private val paddingValues: PaddingValues,
    private val reasonState: MutableState<String>,
    private val nfcRequired: Boolean,
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        // The cast throws unless resultState is SuccessState, and WeltaLiaRootComposable builds
        // the NavHost only in that state.
        val data = (resultState as ResultState.Success).data!!
        val modifier = Modifier.padding(paddingValues)
        // Keyed on navController, remember returns the same action across recompositions and
        // builds a new one only when a different controller is passed in.
        val navigationAction = remember(navController) {
            AccountNavigationAction(navController, 1)
        }

        // isNfcScreen takes the nfcRequired value that WeltaLiaNavGraph was built with, and the
        // confirm click goes to the remembered navigation action.
        WeltaLiaNfc(
            weltaLiaLabelState = reasonState,
            isNfcScreen = nfcRequired,
            weltaLiaInfo = data,
            modifier = modifier,
            onAssignNfcTagClick = callbacks.onAssignNfcTag,
            onConfirmClick = navigationAction
        )
    }
}
