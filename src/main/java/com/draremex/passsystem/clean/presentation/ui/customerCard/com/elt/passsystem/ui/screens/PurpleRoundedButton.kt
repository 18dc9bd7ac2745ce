/*
 * A full-width purple pill-shaped button with a centred white label, which hands each click to a
 * processor from SingleEventsProcessor.get() instead of calling onClick directly.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.utils.SingleEventsProcessor
import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.utils.get
import com.draremex.passsystem.ui.screens.visit.list.compose.buttonTextStyle

@Composable
fun PurpleRoundedButton(
    buttonText: String, enabled: Boolean = true,
    onClick: () -> Unit
) {
    // remember keeps one processor instance across recompositions, so whatever state it holds
    // lasts as long as this button stays in composition.
    val processor = remember { SingleEventsProcessor.get() }
    val modifier = Modifier
        .fillMaxWidth()
        .padding(start = 15.dp, end = 15.dp)
    Row(modifier = modifier, horizontalArrangement = Arrangement.Start) {
        // Added to the row's 15 dp start padding, this gives a 30 dp left inset against 15 dp on
        // the right, so the button sits off-centre.
        Spacer(modifier = Modifier.width(15.dp))
        // The processor receives a lambda wrapping onClick and decides when, or whether, it runs.
        // The accessibility description appends ", button", so "Save" is read as "Save, button".
        Button(
            onClick = {
                processor.processEvent {
                    onClick()
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .semantics(mergeDescendants = false) { contentDescription = buttonText + ", button" },
            enabled = enabled,
            shape = RoundedCornerShape(50.dp),
            colors = ButtonDefaults.buttonColors(containerColor = colorResource(id = R.color.purple_500))
        ) {
            // The shared buttonTextStyle is copied with its font size forced to 14 sp.
            Text(
                text = buttonText,
                color = Color.White,
                style = buttonTextStyle.copy(fontSize = 14.sp),
                textAlign = TextAlign.Center
            )
        }
    }
}
