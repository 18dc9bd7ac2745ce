/*
 * Hosts the account list as a navigation destination. Each time it composes, it sends a fixed
 * message with no action and a loading state of true to the optional callbacks. It then resolves a
 * LoginNavigator and an AccountViewModel from Koin. AccountListContent runs inside two composition
 * locals: a saved random id for LocalMediaPlayerTitle and an error handler that opens the login
 * activity with a message. The current context must be an Activity.
 */
package com.draremex.passsystem.ui.screens.account.compose

import android.app.Activity
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import com.draremex.passsystem.R
import androidx.compose.runtime.mutableStateOf
import java.util.UUID
import com.draremex.passsystem.ui.screens.account.AccountViewModel
import com.draremex.passsystem.ui.screens.mediaplayer.LocalMediaPlayerTitle
import navigation.LoginNavigator
import com.draremex.passsystem.ui.screens.login.compose.LocalErrorHandler

class AccountListNavDestination(
    val navController: NavHostController,
    val loadingCallback: ((Boolean) -> Unit)?,
    val messageCallback: ((String, (() -> Unit)?) -> Unit)?
) {

    @Composable
    fun Invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {

        // This runs on every recomposition, not once, so the callback may receive the same message
        // many times.
        messageCallback?.invoke(
            stringResource(R.string.select_your_office),
            null
        )

        loadingCallback?.invoke(
            true
        )

        // The cast throws ClassCastException if the composition is not hosted in an Activity. Both
        // the error handler and AccountListContent need the Activity.
        val context = LocalContext.current as Activity

        val loginNavigator =
            koinInject<LoginNavigator>()

        val viewModel =
            koinViewModel<AccountViewModel>()

        CompositionLocalProvider(
            LocalMediaPlayerTitle provides rememberSaveable {
                // rememberSaveable keeps the same random id across recompositions and
                // configuration changes, so readers see one value rather than a new id each pass.
                mutableStateOf(UUID.randomUUID().toString())
            },
            LocalErrorHandler provides remember(
                loginNavigator,
                context
            ) {
                // Rebuilt only when loginNavigator or context changes, so every reader of
                // LocalErrorHandler sees one stable instance across recompositions.
                { message: String -> loginNavigator.navigateToLoginActivity(context, message) }
            }
        ) {
            AccountListContent(
                viewModel = viewModel,
                activity = context,
                navController = navController
            )
        }
    }
}
