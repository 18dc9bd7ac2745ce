/*
 * Shows an image preview card with a caption and a round close button, all driven by state holders
 * the caller passes in. The image takes most of the card's height. Tapping the caption sets
 * expandedState, and tapping the button sets visibleState.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.widgets.addSpacer

/**
 * captionState is only read here. expandedState and visibleState are only ever set to true, so
 * resetting them is up to the caller. The click lambdas are remembered without keys, so they keep
 * the state objects from the first composition.
 */
@Composable
fun ImageDialogContent(imageUri: Uri, captionState: MutableState<String?>, expandedState: MutableState<Boolean>, visibleState: MutableState<Boolean>) {
    run {
        // Limits the dialog to 75% of the available height: in an 800 px window it gets 600 px.
        Box(
            modifier = Modifier
                .fillMaxHeight(0.75f),
            contentAlignment = Alignment.TopStart
        ) {
            // The 22 dp top padding comes before the white background, so it leaves a strip above
            // the card where the 44 dp close button overlaps the card's top edge.
            Column(
                modifier = Modifier.fillMaxSize().padding(top = 22.dp).background(color = Color.White, shape = RoundedCornerShape(5.dp)).padding(8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // weight(1f) gives the image whatever column height is left after the spacer and
                // caption are measured. Crop scales the image to cover that box and trims what
                // overflows.
                Image(
                    painter = rememberAsyncImagePainter(imageUri),
                    contentDescription = null,
                    modifier = Modifier
                        .weight(1f),
                    contentScale = ContentScale.Crop
                )

                addSpacer(
                    size = 16f,
                    modifier = Modifier
                )
                // Falls back to the default label when no caption is set
                Text(text = if (captionState.value.isNullOrEmpty()) stringResource(R.string.optional) else captionState.value!!, modifier = Modifier.clickable(onClick = remember {
                    { expandedState.value = true }
                }, enabled = true), style = captionTextStyle)
            }

            // Padding comes before background in this chain, so the colored circle is drawn only
            // inside the padded area of the 44 dp box.
            IconButton(
                onClick = remember {
                    { visibleState.value = true }
                },
                modifier = Modifier
                    .size(44.dp)
                    .padding(end = 22.dp)
                    .background(color = colorResource(R.color.primary_color), shape = CircleShape)
                    .align(Alignment.TopEnd),
                content = { Icon(Icons.Default.Close, contentDescription = "Close, button", tint = Color.White) },
            )
        }
    }
}
