/*
 * Renders one of two buttons, picked by kind, which is set by whether the constructor's second
 * argument has type Bitmap? or String?. Kind 0 draws a confirm button that wraps
 * SignatureConfirmAction; kind 1 draws TagInAndStartVisitButton, whose click passes the stored
 * text to the callback.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import android.graphics.Bitmap
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.draremex.passsystem.ui.screens.TagInAndStartVisitButton

/**
 * kind 0: confirm button of the signature dialog, enabled once a signature exists,
 * kind 1: button that passes the given text to the callback.
 */
class ComposeButtonLambda private constructor(
    val kind: Int,
    val value: Any?,
    val state: MutableState<*>,
    val callback: Function1<*, *>
) : @Composable () -> Unit {

    constructor(callback: Function1<*, *>, bitmap: Bitmap?, state: MutableState<*>) :
        this(0, bitmap, state, callback)

    constructor(callback: Function1<*, *>, text: String?, state: MutableState<*>) :
        this(1, text, state, callback)

    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke() {
        when (kind) {
            0 -> {
                val bitmap = value as Bitmap?
                val onClick = remember(state, callback, bitmap) {
                    SignatureConfirmAction(callback, bitmap, state)
                }
                // The button stays disabled while bitmap is null, so the confirm action cannot be
                // clicked before a signature exists.
                Button(
                    onClick = onClick,
                    enabled = bitmap != null,
                    content = TaskCompletionSingletons.confirmButtonContent
                )
            }
            else -> {
                val text = value as String?
                val onClick: () -> Unit = remember(callback, text) {
                    { (callback as (String?) -> Unit).invoke(text) }
                }
                TagInAndStartVisitButton(state, null, onClick)
            }
        }
    }
}
