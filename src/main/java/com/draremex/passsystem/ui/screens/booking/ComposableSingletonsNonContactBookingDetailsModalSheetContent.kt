/*
 * Holds a single composable lambda that fills all available space with the white colour resource
 * on a rectangular shape and draws no children.
 */
package com.draremex.passsystem.ui.screens.booking

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import com.draremex.passsystem.R

/**
 * The val sits in an object, so every read returns the same lambda instance. colorResource runs
 * only when that lambda is composed, so the colour follows the current resources.
 */
internal object ComposableSingletonsNonContactBookingDetailsModalSheetContent {
    // Empty box that only paints the sheet's background colour.
    val nonContactBookingDetailsLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = colorResource(id = R.color.white),
                    shape = RectangleShape
                )
        ) {
        }
    }
}
