/*
 * Holds a shared composable lambda that draws a fixed drawable resource as an image, with a null
 * content description so screen readers get no label for it.
 */
package com.draremex.passsystem.ui.screens.task.list.compose

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.draremex.passsystem.R

object TaskItemComposables {

    val imageLambda: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.com_facebook_blue),
            contentDescription = null,
        )
    }
}
