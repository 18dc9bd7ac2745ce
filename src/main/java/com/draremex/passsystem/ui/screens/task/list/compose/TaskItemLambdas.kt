/*
 * A composable lambda that draws the forward-arrow drawable as a purely decorative image, with no
 * content description for accessibility.
 */
package com.draremex.passsystem.ui.screens.task.list.compose

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.draremex.passsystem.R

val taskItemLambda = @Composable {
    Image(
        painter = painterResource(id = R.drawable.ic_baseline_arrow_forward_ios_24),
        contentDescription = null,
    )
}
