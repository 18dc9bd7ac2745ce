/*
 * Each invocation creates a new Compose mutable state that holds a freshly generated random UUID
 * string.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import java.util.UUID

internal object ImageUuidState : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf(UUID.randomUUID().toString())
}
