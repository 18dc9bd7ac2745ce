/*
 * Composable wrapper whose invoke renders BiometricsEnabledDialogBody with no arguments.
 */
package com.draremex.passsystem.ui.screens.myAccountAndSettings

import androidx.compose.runtime.Composable

internal class BiometricsEnabledDialogBodyRestartLambda {

    @Composable
    operator fun invoke() {
        BiometricsEnabledDialogBody()
    }
}
