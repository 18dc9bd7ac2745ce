/*
 * Lays out the signature dialog body: a full-width title, an 8 dp gap, then the signature pad. The
 * bitmap, the onSignature callback and the controller go straight through to
 * TaskCompletionWidgets.SignaturePad, and this class adds only the layout.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.clean.duplicates.staged.widget.SignatureWidget
import com.draremex.passsystem.ui.widgets.TitleText

class SignatureDialogContent(
    val bitmap: Bitmap?,
    val onSignature: (Bitmap?) -> Unit,
    val controller: SignatureWidget.WidgetController,
    val aspectRatio: Float
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column {
            TitleText(Modifier.fillMaxWidth(), stringResource(2131953767))
            Spacer(Modifier.height(8.dp))
            // The pad's height follows its width through aspectRatio, which is width over height:
            // with aspectRatio 2f and a column 300 dp wide, the pad is 150 dp tall.
            TaskCompletionWidgets.SignaturePad(
                bitmap,
                onSignature,
                controller,
                Modifier
                    .aspectRatio(aspectRatio)
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally)
            )
        }
    }
}
