/*
 * Composable icon that draws the drawable resource passed in as takePhotoIconId. It has an empty
 * content description and no tint, so the image keeps its own colours.
 */
package com.draremex.passsystem.ui.screens.myAccountAndSettings

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

internal class CareworkerCardTakePhotoIconLambda(private val takePhotoIconId: Int) {

    @Composable
    operator fun invoke() {
        Icon(
            painter = painterResource(id = takePhotoIconId),
            contentDescription = "",
            // Do not tint the icon
            tint = Color.Unspecified
        )
    }
}
