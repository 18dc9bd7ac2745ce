/*
 * Holds one navigation destination lambda, run inside an AnimatedContentScope with the back stack
 * entry; it draws only a full-screen yellow Box and never reads the entry.
 */
package com.draremex.passsystem.ui.screens.account.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry

object AccountSettingsRootComposables {
    val rootLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit

    init {
        // Built once in init, so every use of this object property shares the same lambda
        // instance.
        rootLambda = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Yellow)
            )
        }
    }
}
