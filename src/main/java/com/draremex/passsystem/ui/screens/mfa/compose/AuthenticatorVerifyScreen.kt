package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerCardCallbackLambda34
import com.draremex.passsystem.clean.presentation.ui.newDocuments.AuthenticatorVerifyAction
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaAuthenticatorViewModel
import org.koin.androidx.compose.defaultExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.compose.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import app.domain.mfa.CurrentUser

/**
 * Content of the authenticator verification destination.
 */
class AuthenticatorVerifyScreen(val actions: CurrentUser, val navController: NavHostController, val onVerified: () -> Unit) :
    (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {

    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, flags: Int) {
        if (isTraceInProgress()) {
            traceEventStart(
                1940487450, flags, -1,
                "com.draremex.passsystem.ui.screens.mfa.compose.authenticatorVerify.<anonymous> (mfaDestinations.kt:394)"
            )
        }

        composer.startReplaceGroup(-1718933833)
        // actions and navController are compared by identity. onVerified is compared with equals.
        val changed = (composer.changedInstance(actions) or composer.changedInstance(navController)) or composer.changed(onVerified)
        var value = composer.rememberedValue()
        if (changed || value == Composer.Empty) {
            value = AuthenticatorVerifyAction(actions, navController, onVerified, 2)
            composer.updateRememberedValue(value)
        }

        composer.endReplaceGroup()
        // Koin parameters used when the view model is created
        val authenticatorVerifyAction = value as ParametersDefinition

        composer.startReplaceableGroup(667488325)
        // Throws IllegalStateException when no ViewModelStoreOwner is in scope.
        val current = checkNotNull(LocalViewModelStoreOwner.current) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
        val defaultExtras = defaultExtras(viewModelStoreOwner = current, composer, 8)

        val currentKoinScope = getKoinScope(composer, 0)
        composer.startReplaceableGroup(-1614864554)

        // An instance already in the store is reused, so the parameters apply only on first
        // creation.
        val authenticatorViewModel = resolveViewModel(
            MfaAuthenticatorViewModel::class,
            current.viewModelStore,
            null,
            defaultExtras,
            null,
            currentKoinScope,
            authenticatorVerifyAction
        )

        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        val viewModel = authenticatorViewModel as MfaAuthenticatorViewModel
        val value2 = collectAsState(viewModel.verifyingState, null, composer, 0, 1).value

        composer.startReplaceGroup(-1718928229)
        var mutableState = composer.rememberedValue()
        // Created once with an empty string and never re-keyed, so typed text survives
        // recomposition. It is not saved, so the text is lost when the destination leaves
        // composition.
        val empty = mutableState == Composer.Empty
        if (empty) {
            mutableState = mutableStateOf("")
            composer.updateRememberedValue(mutableState)
        }
        composer.endReplaceGroup()

        val textState = mutableState as MutableState<String>

        // verifying must hold a non-null value, because the cast throws on null.
        val booleanValue = collectAsState(viewModel.verifying, null, composer, 0, 1).value as Boolean

        // Reading the text here makes this destination recompose on every keystroke.
        val value3 = textState.value

        composer.startReplaceGroup(-1718918464)
        // textState is the same remembered instance for the whole composition, so only the view
        // model needs to be a key.
        val viewModelChanged = composer.changedInstance(viewModel)
        value = composer.rememberedValue()
        if (viewModelChanged || value == Composer.Empty) {
            value = CustomerCardCallbackLambda34(5, viewModel, textState)
            composer.updateRememberedValue(value)
        }
        composer.endReplaceGroup()
        val function12 = value as (String) -> Unit

        composer.startReplaceGroup(-1718915544)
        // Rebuilt when onVerified changes, so the submit callback never invokes an outdated
        // onVerified.
        val changed2 = (composer.changedInstance(viewModel)) or composer.changed(onVerified)
        value = composer.rememberedValue()
        if (changed2 || value == Composer.Empty) {
            value = mfaViewModelAction(viewModel, textState, onVerified)
            composer.updateRememberedValue(value)
        }
        composer.endReplaceGroup()
        MfaAuthenticatorVerify(value3, booleanValue, value2, function12, value as () -> Unit, composer, 0)

        // Resolved on each composition, so the dialog texts follow configuration changes such as
        // locale.
        val string1 = stringResource(2131951740, composer, 0)
        val string2 = stringResource(2131954037, composer, 0)

        composer.startReplaceGroup(-1718904520)
        // Keyed only on the view model, so the dismiss callback keeps its identity across
        // recompositions.
        val errorChanged = composer.changedInstance(viewModel)
        value = composer.rememberedValue()
        if (errorChanged || value == Composer.Empty) {
            value = navActionsKtInvokeHomeActions(viewModel, 1)
            composer.updateRememberedValue(value)
        }
        composer.endReplaceGroup()

        ErrorDialog(string1, viewModel.errorMessage, string2, value as () -> Unit, composer, 0, 0)

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
