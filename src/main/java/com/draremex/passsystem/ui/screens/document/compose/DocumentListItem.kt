/*
 * Renders one row of a document list with Jetpack Compose. The row has a leading icon, a text
 * column holding the title, an optional template name and an optional review-due badge, and a
 * trailing status indicator, followed by a divider. DocumentListItem lays out the row and passes
 * the item's downloadStatus to the icon, title, template name and status, so a downloaded
 * document's icon and text are tinted colorPrimary. Status chooses its trailing widget from the
 * download state, and from the completion state only when the document is downloaded and
 * showCompletion is true. Text styles come from listItemFontStyle, which resolves a color resource
 * and so must be called during composition.
 */
package com.draremex.passsystem.ui.screens.document.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draremex.passsystem.R
import app.theme.AppTypographyDefaults
import com.draremex.passsystem.clean.domain.model.enums.DocumentCompletionStatus
import com.draremex.passsystem.clean.domain.model.enums.DocumentListItem
import com.draremex.passsystem.clean.domain.model.enums.DownloadStatus
import com.draremex.passsystem.clean.domain.model.enums.ReviewDue
import com.draremex.passsystem.clean.domain.model.enums.ReviewDueEnum

@Composable
fun DocIcon(status: DownloadStatus) {

    // Every status uses the same drawable; only the tint passed below changes with the download
    // state.
    val drawableResId = R.drawable.ic_caretdown
    Icon(
        painter = painterResource(id = drawableResId),
        contentDescription = "",
        tint = colorResource(id = if (status == DownloadStatus.DOWNLOADED) R.color.colorPrimary else R.color.textSecondary)
    )
}

/**
 * Emits nothing when due is null. Otherwise it shows a rounded badge that is amber for TODAY, red
 * for OVERDUE and amberLight for any other reviewDueType.
 */
@Composable
fun DocumentDue(due: ReviewDue?) {
    if (due != null) {
        val bgColor = when (due.reviewDueType) {
            ReviewDueEnum.TODAY -> R.color.amber
            ReviewDueEnum.OVERDUE -> R.color.red
            else -> R.color.amberLight
        }
        // The gap sits inside the null check, so rows without a badge get no extra space under the
        // template name.
        Spacer(modifier = Modifier.height(5.dp))
        Text(
            due.text,
            Modifier
                .background(
                    colorResource(id = bgColor), RoundedCornerShape(10.dp))
                .padding(horizontal = 12.dp, vertical = 2.dp), style = listItemFontStyle(14, R.color.white, FontWeight.W600))
    }
}

@Composable
fun DocumentListItem(
    item: DocumentListItem,
    onDocumentClicked: (DocumentListItem) -> Unit,
    showCompletion: Boolean
) {


    // The clickable modifier comes after padding, so the click target and its ripple cover only
    // the area inside the 6dp vertical padding. The whole row is still clickable across its width.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color.White)
            .padding(vertical = 6.dp)
            .clickable(onClick = {
                onDocumentClicked(item)
            }),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
        ) {
            DocIcon(status = item.downloadStatus)
            Spacer(modifier = Modifier.width(32.dp))
            // weight(1f) gives the text column all width left after the icon, the spacers and
            // Status. This keeps the status indicator pinned to the right edge however long the
            // title is.
            Column(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Title(item.title, item.downloadStatus)
                Type(item.templateDisplayName, item.downloadStatus)
                DocumentDue(item.reviewNoteDue)
            }
            Spacer(modifier = Modifier.width(10.dp))
            Status(item.downloadStatus, item.completionStatus, showCompletion)
        }
        Spacer(modifier = Modifier.height(12.dp))
        HorizontalDivider(modifier = Modifier, thickness =  1.dp, color = colorResource(id = R.color.lightGrey))
    }
}


/**
 * A downloaded document shows nothing at all when showCompletion is false. When it is true, one of
 * three circle or check images is shown, one for each completion state.
 */
@Composable
fun Status(
    downloadStatus: DownloadStatus,
    completionStatus: DocumentCompletionStatus,
    showCompletion: Boolean
) {
    when(downloadStatus) {
        DownloadStatus.NOT_DOWNLOADED -> {
            Image(painterResource(id = R.drawable.ic_download), contentDescription = "")
        }
        DownloadStatus.IN_PROGRESS -> {
            // Previews get a fixed-progress indicator instead of the animated one
            if(LocalInspectionMode.current) {
                CircularProgressIndicator (
                progress = {0F},
                modifier = Modifier.size(24.dp),
                color = colorResource(id = R.color.amberDark),
                )
            } else {
            CircularProgressIndicator (
                 modifier = Modifier.size(24.dp),
                color = colorResource(id = R.color.amberDark),
            )}
        }
        DownloadStatus.DOWNLOADED -> {
            if(showCompletion) {
                when (completionStatus) {
                    DocumentCompletionStatus.INCOMPLETE -> {
                        Image(painterResource(id = R.drawable.ic_circlered), contentDescription = "Red")
                    }

                    DocumentCompletionStatus.PARTIALLY_COMPLETE -> {
                        Image(painterResource(id = R.drawable.ic_circleamber), contentDescription = "Amber")
                    }

                    DocumentCompletionStatus.COMPLETE -> {
                        Image(painterResource(id = R.drawable.ic_greencheck), contentDescription = "Green")
                    }
                }
            }
        }
    }
}

@Composable
fun Title(title: String, downloadStatus: DownloadStatus) {
    // The title is 16sp in the light W300 weight, tinted colorPrimary once downloaded and
    // textPrimary otherwise.
    Text(text = title, style = listItemFontStyle(16, if (downloadStatus == DownloadStatus.DOWNLOADED) R.color.colorPrimary else R.color.textPrimary, FontWeight.W300))
}


/**
 * The color argument is a color resource id, not a color value. The first four TextStyle arguments
 * are positional: color, size, weight and style. For example, (14, R.color.white, W600) gives the
 * badge text 14sp white semibold.
 */
@Composable
fun listItemFontStyle(
    fontSize: Int, color: Int,
    fontWeight: FontWeight
) = TextStyle(
    colorResource(color),
    fontSize.sp,
    fontWeight,
    FontStyle.Normal,
    fontFamily = AppTypographyDefaults.fontFamily,
)

@Composable
fun Type(type: String?, downloadStatus: DownloadStatus) {
    // A null or empty template name skips the Text entirely, so no blank line is left between the
    // title and the badge.
    if (type?.isNotEmpty() == true) {
        Text(
            text = type,
            style = listItemFontStyle(12, if (downloadStatus == DownloadStatus.DOWNLOADED) R.color.colorPrimary else R.color.textPrimary, FontWeight.W300)
        )
    }
}
