/*
 * Draws a save button whose click runs a SignatureWidgetAction built from the controller, the
 * onSignature callback and the fixed argument 1.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import android.graphics.Bitmap
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.draremex.passsystem.clean.duplicates.staged.widget.SignatureWidget

class SignatureSaveButton(
    val controller: SignatureWidget.WidgetController,
    val onSignature: (Bitmap?) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Remembering keeps one action instance across recompositions until controller or
        // onSignature changes.
        val onClick = remember(controller, onSignature) {
            SignatureWidgetAction(controller, onSignature, 1)
        }
        Button(
            onClick = onClick,
            content = TaskCompletionSingletons.signatureButtonContent
        )
    }
}
