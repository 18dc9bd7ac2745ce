/*
 * Builds the customer header for a CustomerCardActivity. It provides a saved random UUID string as
 * the media player title. It wraps two activity callbacks as stable lambdas and resolves a
 * CustomerVisitsViewModel through Koin against the current view model store owner. It passes all
 * of these to CustomerScreenCustomerInfoHeader, which is always shown expanded.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.draremex.passsystem.ui.screens.customer.Condition
import com.draremex.passsystem.ui.screens.customer.CustomerScreenCustomerInfoHeader
import com.draremex.passsystem.ui.screens.customer.CustomerVisitsViewModel
import com.draremex.passsystem.ui.screens.mediaplayer.LocalMediaPlayerTitle
import java.util.UUID
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

@Composable
fun CustomerCardContent(activity: CustomerCardActivity) {
    // rememberSaveable keeps the same UUID string across recompositions and saved-state restore,
    // so the title that descendants read from LocalMediaPlayerTitle does not change on every pass.
    val mediaPlayerTitle: MutableState<String> = rememberSaveable {
        createRandomUuidState()
    }

    CompositionLocalProvider(LocalMediaPlayerTitle provides mediaPlayerTitle) {
        // Keyed on activity, so the bound reference is rebuilt only when a different activity is
        // passed in.
        val tagItemClick: (Condition) -> Unit = remember(activity) { activity::onTagClicked }
        val onAccessDetailsClick: (String, String) -> Unit =
            remember(activity.onAccessDetailsClickListener) { activity.onAccessDetailsClickListener::onclick }

        // The outer remember keeps one definition per activity; the inner lambda defers reading
        // customerBid until Koin asks for the parameters.
        val parametersDefinition: ParametersDefinition =
            remember(activity) { { createParametersHolder(activity) } }

        // Throws IllegalStateException with this message when composed without an owner, instead
        // of passing null on to koinViewModel.
        val viewModelStoreOwner: ViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }

        val viewModel: CustomerVisitsViewModel = koinViewModel(
            viewModelStoreOwner = viewModelStoreOwner,
            parameters = parametersDefinition
        )

        CustomerScreenCustomerInfoHeader(
            onConcernClick = tagItemClick,
            onAccessDetailsClickListener = onAccessDetailsClick,
            vm = viewModel,
            isCollapsed = false
        )
    }
}

private fun createRandomUuidState(): MutableState<String> {
    return mutableStateOf(UUID.randomUUID().toString())
}

private fun createParametersHolder(activity: CustomerCardActivity): ParametersHolder {
    // Holds exactly three values, in order: the activity's customerBid, then two nulls; Koin can
    // read parameters by index, so reordering them changes what the definition receives.
    return parametersOf(activity.customerBid, null, null)
}
