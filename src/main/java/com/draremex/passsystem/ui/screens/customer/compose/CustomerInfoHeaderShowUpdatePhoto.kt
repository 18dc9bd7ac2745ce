/*
 * Each call creates a new Compose state starting false for the update-photo flag.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object CustomerInfoHeaderShowUpdatePhoto : () -> MutableState<Boolean> {
    override fun invoke() = mutableStateOf(false)
}
