/*
 * Draws the ic_body_map drawable centred in a box with 2 dp padding on every side when the
 * instance is invoked inside composition; it takes no input, so every call shows the same image.
 */
package com.draremex.passsystem.ui.screens.task.information.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.R

class TaskInformationBodyMapContent {

    @Composable
    operator fun invoke() {
        // The box sizes to the image plus the padding, and the centre alignment matters only if a
        // caller's layout makes the box larger.
        Box(
            modifier = Modifier.padding(2.dp),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_body_map),
                contentDescription = null
            )
        }
    }

}
