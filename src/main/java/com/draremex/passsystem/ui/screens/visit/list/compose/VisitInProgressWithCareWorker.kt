/*
 * Renders a one-line, italic visit status: a bold "In progress " followed by "with" and the care
 * worker's name. Both pieces take their colour from visitCompletionStatusColor for the InProgress
 * status, varied by whether the visit is the viewer's own. The preview below takes careWorkerName
 * and isMyVisit from each item supplied by PassForCareThemeDefaults.
 */
package com.draremex.passsystem.ui.screens.visit.list.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.draremex.passsystem.ui.extensions.visitCompletionStatusColor
import com.draremex.passsystem.ui.screens.visit.VisitCompletionStatus

@Composable
fun VisitInProgressWithCareWorker(
    careWorkerName: String,
    isMyVisit: Boolean
) {
    Column(
            verticalArrangement = Arrangement.Top,
    ) {
        Row(
                horizontalArrangement = Arrangement.Start
        ) {

            // Both Text pieces derive from this one style, so they match in italics and colour;
            // only the first adds bold weight.
            val style = bodyTextStyle.copy(
                fontStyle = FontStyle.Italic,
                color = visitCompletionStatusColor(VisitCompletionStatus.InProgress, isMyVisit),
            )

            // The trailing space in this literal is the only gap before the name, because the Row
            // adds no spacing between children.
            Text(
                    text = "In progress ",
                    style = style.copy(
                        fontWeight = FontWeight.Bold,
                    )
            )

            Text(
                    text = "with $careWorkerName",
                    style = style
            )
        }
    }
}

@Composable
@Preview(name = "Visit In Progress With Care Worker",
         showBackground = true,
         group = "Visits",
         backgroundColor = 0xffffff
)
internal fun VisitInProgressWithCareWorkerPreview(
    @PreviewParameter(PassForCareThemeDefaults::class) item: AppColors
) {
    VisitInProgressWithCareWorker(item.careWorkerName, item.isMyVisit)
}
