/*
 * Exposes one composable lambda that paints a full-size yellow rectangle with nothing inside it.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import com.draremex.passsystem.R

object ConcernModalSheetContentSingletons {
    /**
     * Because the Box content block is empty, only the background shows, sized by fillMaxSize to
     * whatever space the caller grants.
     */
    val lambda1: @Composable () -> Unit = {
        Box(modifier = Modifier
            .fillMaxSize()
            .background(
                colorResource(R.color.text_color_YELLOW),
                shape = RectangleShape
            ),) {

        }
    }
}
