/*
 * Keeps the icon, body and preview content of the biometrics-enabled dialog as composable lambdas
 * on one object. They are built once at initialisation, so callers reuse the same instances rather
 * than creating new lambdas on every recomposition.
 */
package com.draremex.passsystem.ui.screens.account.compose

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.DefaultValueProvider

object BiometricsEnabledDialogComposables {
    val iconLambda: @Composable () -> Unit
    val textLambda: @Composable () -> Unit
    val previewLambda: @Composable () -> Unit

    init {
        // Icon fixed at 80dp with a constant tint; the content description is a literal string
        // rather than a string resource.
        iconLambda = {
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_dialog_biometrics_enabled),
                contentDescription = "Biometrics enabled icon",
                modifier = Modifier.size(80.dp),
                tint = Color(0xFF24B324)
            )
        }
        // Delegates the text slot to BiometricsEnabledDialogBody.
        textLambda = { BiometricsEnabledDialogBody() }
        // remember keeps one no-op dismiss callback across recompositions, so the preview passes a
        // stable argument.
        previewLambda = {
            BiometricsEnabledDialog(
                onDismiss = remember { {} }
            )
        }
    }
}
