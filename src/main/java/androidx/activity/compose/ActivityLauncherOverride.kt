/*
 * Registers an activity-result launcher with the current registry under a key saved across
 * recreation. Registration runs in an effect that re-registers when the registry, key or contract
 * changes and unregisters on dispose.
 */
package androidx.activity.compose

import android.annotation.SuppressLint
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable

object ActivityLauncherOverride {

    @SuppressLint("LambdaLast")
    @Composable
    @Suppress("ComposableLambdaParameterNaming")
    fun <I, O> rememberLauncherForActivityResult(
        keyValue: String,
        contract: ActivityResultContract<I, O>,
        onResult: (O) -> Unit
    ): ManagedActivityResultLauncher<I, O> {
        // These wrappers let the launcher and result callback see the newest contract and lambda
        // without re-running the effect.
        val currentContract = rememberUpdatedState(contract)
        val currentOnResult = rememberUpdatedState(onResult)

        // With no inputs, the lambda runs only on first composition, so a later keyValue is
        // ignored and the saved key is reused after recreation.
        val key = rememberSaveable() {
            keyValue
        }
        // Throws IllegalStateException when no owner is provided.
        val registryOwner = checkNotNull(LocalActivityResultRegistryOwner.current) {
            "No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner"
        }
        val activityResultRegistry = registryOwner.activityResultRegistry

        val activityResultLauncherHolder = remember { ActivityResultLauncherHolder<I>() }
        val activityResultLauncher = remember {
            ManagedActivityResultLauncher(
                activityResultLauncherHolder,
                currentContract
            )
        }
        DisposableEffect(activityResultRegistry, key, contract) {
            activityResultLauncherHolder.launcher = activityResultRegistry.register(
                key, contract
            ) {
                // Reading the value at delivery time calls the latest onResult.
                currentOnResult.value.invoke(it)
            }

            onDispose {
                activityResultLauncherHolder.unregister()
            }
        }

        return activityResultLauncher
    }
}
