/*
 * Builds a BiometricPrompt bound to a fragment and shows it. initialize must run before
 * showPrompt, because biometricPrompt is lateinit and throws if read unset. The callback it
 * creates reads and increments failedAttempts on this same helper.
 */
package com.draremex.passsystem.ui.utils

import android.content.Context
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.draremex.passsystem.R
import java.util.concurrent.Executor

class BiometricHelper {
    companion object {
        fun initialize(
            helper: BiometricHelper,
            fragment: Fragment,
            onSuccess: () -> Unit,
            onCancel: () -> Unit,
            onFailed: () -> Unit,
            onError: ((Int) -> Unit)? = null,
            onNegative: (() -> Unit)? = null
        ) {
            // The main executor delivers every callback lambda on the main thread.
            val executor = ContextCompat.getMainExecutor(fragment.requireContext())
            helper.executor = executor
            helper.biometricPrompt = BiometricPrompt(
                fragment,
                executor,
                BiometricAuthCallback(
                    onError = onError,
                    helper = helper,
                    onCancel = onCancel,
                    onNegative = onNegative,
                    onSuccess = onSuccess,
                    onFailed = onFailed
                )
            )
        }
    }

    /**
     * BiometricAuthCallback increments this on each failed match; reaching 3 cancels the prompt.
     */
    var failedAttempts = 0
    private lateinit var executor: Executor
    lateinit var biometricPrompt: BiometricPrompt

    fun showPrompt(context: Context) {
        // The negative button is set, so tapping it reports ERROR_NEGATIVE_BUTTON to the
        // callback's onNegative path.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(context.getString(R.string.biometrics_check_prompt))
            .setNegativeButtonText(context.getString(R.string.cancel))
            .build()

        biometricPrompt.authenticate(promptInfo)
    }
}
