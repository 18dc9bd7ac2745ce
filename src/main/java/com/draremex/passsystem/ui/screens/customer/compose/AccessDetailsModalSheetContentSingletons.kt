/*
 * Keeps two fixed composable lambdas on one object. The first runs in a column scope and stacks
 * AccessDetailsModalSheetContent at the top with a hard-coded details text. The second fills all
 * available space with the yellow text colour on a square shape and has no children.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.BottomSheetController

object AccessDetailsModalSheetContentSingletons {
    // Content of the ModalBottomSheet
    val lambda1: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
        ) {
            // The controller is constructed in the lambda body without remember, so every run of
            // this body makes a new one.
            AccessDetailsModalSheetContent(
                details = "Keysafe Code - 9900",
                bottomSheetController = BottomSheetController(null)
            )
        }
    }
    val lambda2: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    colorResource(R.color.text_color_YELLOW),
                    shape = RectangleShape
                ),
        ) {

        }
    }
}
