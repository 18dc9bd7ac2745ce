/*
 * Chooses a Compose border color for a visit from its completion status. An in-progress visit gets
 * one of two colors depending on isActive, and every other status shares a single color.
 */
package com.draremex.passsystem.ui.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.draremex.passsystem.ui.screens.visit.VisitCompletionStatus

@Composable
fun VisitCompletionStatus.toBorderColor(isActive: Boolean): Color {
    return when (this) {
        VisitCompletionStatus.InProgress -> {
            if (isActive) {
                colorResource(id = app.passforcarenew.R.color.blue_7bc3e6)
            } else {
                colorResource(id = app.passforcarenew.R.color.grey_35f4f4)
            }
        }
        else -> colorResource(id = app.passforcarenew.R.color.white_fcfcfc)
    }
}
