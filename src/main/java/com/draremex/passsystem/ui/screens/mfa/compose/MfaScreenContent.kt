/*
 * Draws the code-entry part of an MFA screen into a caller's ColumnScope: a numeric code field
 * followed by a link to other verification methods. The class only holds the values and callbacks;
 * invoke must run inside a Column's content, since it needs that scope. Typing goes out through
 * onCodeChanged, while the keyboard's Done action is handed to ClearFocusOnDone together with the
 * focus manager, the enabled flag and onSubmit.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

internal class MfaScreenContent(
    private val enabled: Boolean,
    private val onSubmit: () -> Unit,
    private val code: String,
    private val onCodeChanged: (String) -> Unit,
    private val trailingIcon: @Composable () -> Unit,
    private val isVerified: Boolean,
    private val onCancel: () -> Unit
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {

        val focusManager = LocalFocusManager.current

        // apply brings ColumnScope into reach, which align(Alignment.Start) needs because it is a
        // ColumnScope modifier.
        scope.apply {

            Column(
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // NumberPassword gives a numeric keypad with masked input, and autocorrect is off
                // so suggestions cannot alter the code.
                val keyboardOptions = KeyboardOptions.Default.copy(
                    autoCorrectEnabled = false,
                    keyboardType = KeyboardType.NumberPassword,
                    imeAction = ImeAction.Done
                )

                val keyboardActions = KeyboardActions(
                    onDone = remember(focusManager, enabled, onSubmit) {
                        // Remembered on focusManager, enabled and onSubmit, so a new handler is
                        // built only when one changes, for example when enabled goes from false to
                        // true.
                        ClearFocusOnDone(
                            focusManager = focusManager,
                            triggerOnDone = enabled,
                            onDone = onSubmit
                        )
                    }
                )

                MfaTextField(
                    title = "Enter code here",
                    value = code,
                    onTextChange = remember(onCodeChanged) {
                        // The cast is unchecked and erased at runtime, so the adapter must pass
                        // only Strings, or onCodeChanged fails when it reads its argument.
                        @Suppress("UNCHECKED_CAST")
                        FieldChangeAdapter(onCodeChanged as (Any) -> Unit, 0)
                    },
                    boxContent = trailingIcon,
                    keyboardOptions = keyboardOptions,
                    keyboardActions = keyboardActions
                )

                // The link's enabled state comes from isVerified, not enabled, and clicking it
                // runs onCancel.
                VerifyOtherMethods(
                    enabled = isVerified,
                    onClick = onCancel
                )
            }
        }
    }
}
