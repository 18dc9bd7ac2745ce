/*
 * Renders the reason-choice destination of the reason flow. It unwraps the loaded WeltaLiaInfo
 * from a success result and hands it to OtherWeltaLiaMethods, together with the shared reason text
 * state, the given padding and two callbacks taken from TagSelectionState.
 */
package app.weltaLia.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import com.draremex.passforcare.domain.entities.WeltaLiaInfo
import com.draremex.passsystem.ui.screens.weltaLia.compose.OtherWeltaLiaMethods
import com.draremex.passsystem.ui.utils.ResultState

/**
 * Implementing the composable function type lets WeltaLiaNavGraph build an instance and call it
 * directly with (this, it) inside a destination's content lambda.
 */
internal data class ChooseReasonComposable(
    private val reasonState: MutableState<String>,
    private val resultState: ResultState<WeltaLiaInfo>,
    private val paddingValues: PaddingValues,
    private val callbacks: TagSelectionState
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        // Throws if resultState is not Success or if its data is null; WeltaLiaRootComposable
        // builds the NavHost only inside its Success check.
        val data =
            (resultState as ResultState.Success).data!!
        val modifier = Modifier.padding(paddingValues)

        // Here registerNonNfcTag feeds onAssignNfcTagClick, while ScanNfcComposable passes
        // onAssignNfcTag to the parameter of the same name.
        OtherWeltaLiaMethods(
            weltaLiaLabelState = reasonState,
            weltaLiaInfo = data,
            modifier = modifier,
            onAssignNfcTagClick = callbacks.registerNonNfcTag,
            onWeltaLiaClick = callbacks.onReasonSelected
        )
    }
}
