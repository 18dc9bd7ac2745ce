package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaAuthenticatorViewModel
import navigation.NavigationLambda
import org.koin.androidx.compose.defaultExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.compose.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import app.domain.mfa.CurrentUser

/**
 * Content of the authenticator reset destination.
 */
class AuthenticatorResetScreen(val actions: CurrentUser, val navController: NavHostController) :
    (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {

    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, flags: Int) {
        if (isTraceInProgress()) {
            traceEventStart(
                1157270284, flags, -1,
                "com.draremex.passsystem.ui.screens.mfa.compose.authenticatorReset.<anonymous> (mfaDestinations.kt:433)"
            )
        }
        // Read before any group opens. Its identity keys the context callback below.
        val context = composer.consume(LocalContext)

        composer.startReplaceGroup(1426791262)
        // Rebuilt only when the actions or navController instance changes, so the parameters
        // object stays stable across recompositions.
        val changed = composer.changedInstance(actions) or composer.changedInstance(navController)
        var value = composer.rememberedValue()
        if (changed || value == Composer.Empty) {
            value = NavigationLambda(10, actions, navController)
            composer.updateRememberedValue(value)
        }
        composer.endReplaceGroup()
        // Koin parameters used when the view model is created
        val parameters = value as ParametersDefinition

        composer.startReplaceableGroup(667488325)
        // Throws IllegalStateException when no ViewModelStoreOwner is in scope.
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
        val defaultExtras = defaultExtras(viewModelStoreOwner = viewModelStoreOwner, composer, 8)

        val currentKoinScope = getKoinScope(composer, 0)
        composer.startReplaceableGroup(-1614864554)

        // An existing instance in the store is returned unchanged, so the parameters apply only
        // when the view model is first created.
        val viewModel = resolveViewModel(
            MfaAuthenticatorViewModel::class,
            viewModelStoreOwner.viewModelStore,
            null,
            defaultExtras,
            null,
            currentKoinScope,
            parameters
        )

        composer.endReplaceableGroup()
        composer.endReplaceableGroup()

        val mfaAuthenticatorViewModel = viewModel as MfaAuthenticatorViewModel

        // Recomposes this destination whenever resetState emits.
        val resetState = collectAsState(mfaAuthenticatorViewModel.resetState, null, composer, 0, 1).value

        composer.startReplaceGroup(1426800832)
        // Keyed only on the Context. A new Context, for example after a configuration change,
        // rebuilds this callback and leaves the view-model callback alone.
        val contextChanged = composer.changedInstance(context)
        var contextCallback = composer.rememberedValue()
        if (contextChanged || contextCallback == Composer.Empty) {
            contextCallback = androidx.work.impl.e(context, 7)
            composer.updateRememberedValue(contextCallback)
        }
        composer.endReplaceGroup()

        composer.startReplaceGroup(1426798844)
        // Keyed only on the view model instance, so it survives recompositions that change nothing
        // else.
        val viewModelChanged = composer.changedInstance(mfaAuthenticatorViewModel)
        var viewModelCallback = composer.rememberedValue()
        if (viewModelChanged || viewModelCallback == Composer.Empty) {
            viewModelCallback = androidx.work.impl.f_2(mfaAuthenticatorViewModel, 11)
            composer.updateRememberedValue(viewModelCallback)
        }
        composer.endReplaceGroup()

        // Both callbacks are remembered, so MfaAuthenticatorReset receives the same lambda
        // instances until one of their keys changes.
        MfaAuthenticatorReset(resetState, contextCallback as () -> Unit, viewModelCallback as () -> Unit, composer, 0)

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
