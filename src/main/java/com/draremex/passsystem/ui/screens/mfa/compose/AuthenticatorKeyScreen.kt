package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaAuthenticatorViewModel
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.compose.defaultExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.compose.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import app.domain.mfa.CurrentUser

/**
 * Content of the authenticator key destination.
 */
class AuthenticatorKeyScreen(val actions: CurrentUser, val navController: NavHostController) :
    (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    /**
     * Runs on every composition of the destination. Each group opened below must be closed in the
     * same order, or the composer's slot table goes out of step.
     */
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, flags: Int) {
        if (isTraceInProgress()) {
            traceEventStart(
                431180668, flags, -1,
                "com.draremex.passsystem.ui.screens.mfa.compose.authenticatorKey.<anonymous> (mfaDestinations.kt:370)"
            )
        }

        composer.startReplaceGroup(273260430)
        val changed = (composer.changedInstance(actions) or composer.changedInstance(navController))
        var value = composer.rememberedValue()
        // Rebuilt only when the actions or navController instance changes, so the same parameters
        // object is reused across recompositions.
        if (changed || value == Composer.Empty) {
            value = coil.decode.m(8, actions, navController)
            composer.updateRememberedValue(value)
        }

        composer.endReplaceGroup()
        // Koin parameters used when the view model is created
        val authenticatorKeyAction = value as ParametersDefinition

        composer.startReplaceableGroup(667488325)
        // Throws IllegalStateException when no ViewModelStoreOwner is in scope.
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
        val defaultExtras = defaultExtras(viewModelStoreOwner = viewModelStoreOwner, composer, 8)

        val currentKoinScope = getKoinScope(composer, 0)
        composer.startReplaceableGroup(-1614864554)

        // An instance already in the owner's ViewModelStore is returned, so the parameters take
        // effect only when the view model is first created.
        val authenticatorViewModel = resolveViewModel(
            MfaAuthenticatorViewModel::class,
            viewModelStoreOwner.viewModelStore,
            null,
            defaultExtras,
            null,
            currentKoinScope,
            authenticatorKeyAction
        )

        // Closes both replaceable groups opened above, the inner one first.
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        val viewModel = authenticatorViewModel as MfaAuthenticatorViewModel
        val qrCode = observeAsState(viewModel.qrCodeState, composer, 0).value

        composer.startReplaceGroup(273264715)
        // The observed value is null until qrCodeState holds one, and nothing is drawn until then.
        if (qrCode != null) {
            composer.startReplaceGroup(930171166)
            val viewModelChanged = composer.changedInstance(viewModel)
            value = composer.rememberedValue()
            if (viewModelChanged || value == Composer.Empty) {
                value = coil.decode.o_2(viewModel, 13)
                composer.updateRememberedValue(value)
            }
            composer.endReplaceGroup()

            mfaAuthenticatorKey(qrCode, value as () -> Unit, composer, 0)
        }
        composer.endReplaceGroup()

        val unit: Unit = Unit

        composer.startReplaceGroup(273271595)
        val launchChanged = composer.changedInstance(viewModel)
        value = composer.rememberedValue()
        // The effect is keyed on Unit. It starts once when the destination enters composition, and
        // recomposition never restarts it. A new viewModel only replaces the remembered block, not
        // the coroutine that is already running.
        if (launchChanged || value == Composer.Empty) {
            value = authenticatorKeyLaunch(viewModel, null)
            composer.updateRememberedValue(value)
        }
        composer.endReplaceGroup()

        LaunchedEffect(unit, value as suspend CoroutineScope.() -> Unit, composer, 6)

        if (isTraceInProgress()) {
            traceEventEnd()
        }

        return unit
    }
}
