/*
 * Renders the body of a bottom sheet for one Condition: a centered ConcernPill with a close icon
 * at the row's end, the condition's value text below, and spacers around them. Closing sets the
 * optional BottomSheetController to Hidden and then runs the optional onDismiss callback.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTypographyDefaults
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.BottomSheetController
import com.draremex.passsystem.ui.screens.BottomSheetState
import com.draremex.passsystem.ui.screens.customer.Condition

/**
 * Both the controller and onDismiss default to null, so a caller that passes neither gets a close
 * icon whose click does nothing.
 */
@Composable
fun ConcernModalSheetContent(
    concern: Condition,
    bottomSheetController: BottomSheetController? = null,
    onDismiss: (() -> Unit)? = null,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Used for both the top and bottom spacers, giving 10 dp above the header row and below
        // the text.
        val spacing = 10f

        Spacer(modifier = Modifier.height(spacing.dp))
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            // Centered across the full-width Box on its own, independent of the close icon aligned
            // to the end of the same row.
            ConcernPill(concern, Modifier.align(Alignment.Center))
            // onDismiss is invoked only inside the controller's let block, so it runs only when a
            // controller was passed. The image's own contentDescription is null and the
            // accessibility label comes from the semantics modifier.
            Image(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .clickable { bottomSheetController?.let { it.setState(BottomSheetState.Hidden); onDismiss?.invoke() } }
                    .semantics { contentDescription = "concern close button" }
            )

        }
        Spacer(modifier = Modifier.height(16.dp))
        // Scrolls vertically so that a long condition text can still be read inside the sheet.
        Text(
            text = concern.value,
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.W300,
                fontStyle = FontStyle.Normal,
                fontFamily = AppTypographyDefaults.fontFamily,
                lineHeight = 24.sp,
            )
        )
        Spacer(modifier = Modifier.height(spacing.dp))
    }
}
