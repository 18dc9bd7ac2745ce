/*
 * Groups the icon, body and preview content of the biometrics-not-enrolled dialog as composable
 * lambdas on one object. The object builds them once, so each caller gets the same instances
 * instead of new lambdas on each recomposition.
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

object BiometricsNotEnrolledDialogComposables {
    val iconLambda: @Composable () -> Unit
    val textLambda: @Composable () -> Unit
    val previewLambda: @Composable () -> Unit
    init {
        // Same 80dp size as the enabled dialog's icon, but with a different drawable and tint.
        iconLambda = {
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_dialog_biometric_not_enrolled),
                contentDescription = "Not enrolled icon",
                modifier = Modifier.size(80.dp),
                tint = Color(0xFFB02CF7)
            )
        }
        textLambda = {NotEnrolledDialogBody()}
        // The remembered no-op lambda keeps onDismiss stable across preview recompositions.
        previewLambda = {
            NotEnrolledDialog(
                onDismiss = remember { {} }
            )
        }
    }
}
