package com.draremex.passsystem.ui.screens.visit.list.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.draremex.passsystem.ui.screens.visit.list.VisitsByDate
import com.draremex.passsystem.ui.widgets.selectedStyle

// kind 0: sticky date header of the visit list; otherwise: text of a drop-down menu item
internal class VisitListLambda(val content: Any, val kind: Int) {
    @Composable
    operator fun invoke(): Unit = when (kind) {
        0 -> DateHeader(content as VisitsByDate)

        else -> Text(
            text = content as String,
            style = selectedStyle
        )
    }
}
