/*
 * Lays out the image dialog's body as a white rounded card holding the title, a centered image
 * slot, the caller's body and a right-aligned button row. ShowImageDialog builds one instance and
 * calls Content inside a Dialog. The constructor only holds the values, and Content reads them
 * when it is composed. The key and onConfirm values pass through unchanged to Buttons, which uses
 * them for logging and for the confirm action.
 */
package com.draremex.passsystem.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.ui.screens.visit.compose.VisitTextStyles

internal class ImageDialogContent(
    private val modifier: Modifier,
    private val title: String,
    private val body: @Composable () -> Unit,
    private val buttonText: String,
    private val noButtonText: String,
    private val key: String,
    private val onConfirm: () -> Unit,
    private val image: @Composable () -> Unit,
) {
    @Composable
    fun Content() {
        // Modifier order matters here. The 22dp padding before background acts as an outer margin
        // around the white card. The padding after it is inner spacing of 24dp at the sides and
        // 20dp at the top, with none at the bottom.
        Column(
            modifier = modifier
                .padding(horizontal = 22.dp)
                .background(
                    Color.White,
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(horizontal = 24.dp)
                .padding(top = 20.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = Color.Black,
                style = VisitTextStyles.titleStyle
            )

            Spacer(modifier = Modifier.height(24.dp))

            // The Box is centered on its own, while the other children stay start-aligned as the
            // column sets.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
                contentAlignment = Alignment.TopStart
            ) {
                image()
            }

            Spacer(modifier = Modifier.height(24.dp))

            body()

            Spacer(modifier = Modifier.height(11.dp))

            // Aligning to End places the buttons at the trailing edge. Their 8dp bottom padding is
            // the card's only bottom spacing, because the column adds padding at the top only.
            Buttons(
                modifier = Modifier
                    .align(Alignment.End).padding(bottom = 8.dp),
                text = buttonText,
                key = key,
                onConfirm = onConfirm,
                noText = noButtonText
            )
        }
    }
}
