package com.draremex.passsystem.ui.screens.visit.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.BottomSheetController
import com.draremex.passsystem.ui.screens.visit.list.compose.listBodyTextStyle
import app.information.InformationState
import app.information.TaskDetails
import app.information.TaskStateModel
import app.theme.AppTypography2

/**
 * Composables that read this without a provider above them get the default controller built here,
 * not one supplied by the screen.
 */
val LocalScreenState = compositionLocalOf {
    BottomSheetController()
}

val emptyStateTextStyle = TextStyle(
    fontSize = 18.sp,
    fontWeight = FontWeight.ExtraBold,
    fontStyle = FontStyle.Normal,
    fontFamily = AppTypography2.fontFamily,
    lineHeight = 20.sp
)



/**
 * Inherits everything but size and line height from the list style, so changes there carry over to
 * visit screens.
 */
val visitBodyStyle = listBodyTextStyle.copy(fontSize = 16.sp, lineHeight = 24.sp)

@Composable
fun <I : TaskDetails, C : TaskStateModel> AdditionalInfo(
    informationState: InformationState<I, C>,
    onView: (InformationState<I, C>) -> Unit
) {
    val completionState = informationState.getCompletionState()
    val hasBodyMap = completionState.getBodyMapResult() != null
    // A signature counts as present only when a witness name has been entered, not from any other
    // signature data.
    val hasSignature = completionState.getWitnessName().isNotEmpty()
    val hasImages = completionState.getImageCount() > 0
    // Only nutrition and hydration states get a details line. Any other state yields an empty
    // title, which the checks below read as "no details".
    val detailsTitle = when (completionState) {
        is TaskStateModel.NutritionTaskState -> "Nutrition details"
        is TaskStateModel.HydrationTaskState -> "Hydration details"
        else -> ""
    }
    // Show only if there is a body map, signature, images or details
    if (hasBodyMap || hasSignature || hasImages || detailsTitle.isNotEmpty()) {
        val smallText = visitBodyStyle.copy(fontSize = 14.sp, lineHeight = 20.sp)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp)
                .then(roundedCornerGreyModifier()),
            contentAlignment = Alignment.TopStart
        ) {
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp, bottom = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top) {
                Spacer(modifier = Modifier.width(16.dp))
                Image(
                    painter = painterResource(id = R.drawable.description_icon),
                    contentDescription = "")
                Spacer(modifier = Modifier.width(10.dp))
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        "Additional Information",
                        style = visitBodyStyle
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // Each present item gets its own line, with a 5dp gap above it, in a fixed
                    // order: body map, signature, images, details.
                    if (hasBodyMap) {
                        Spacer(modifier = Modifier.height(5.dp))
                        Text("Bodymap", style = smallText)
                    }
                    if (hasSignature) {
                        Spacer(modifier = Modifier.height(5.dp))
                        Text("Signature", style = smallText)
                    }
                    if (hasImages) {
                        Spacer(modifier = Modifier.height(5.dp))
                        Text("Images", style = smallText)
                    }
                    if (detailsTitle.isNotEmpty()) {
                        Spacer(modifier = Modifier.height(5.dp))
                        Text(detailsTitle, style = smallText)
                    }
                }
                // The weighted spacer takes up the free width of the full-width row, pushing the
                // "View" link to the right edge whatever the column's height.
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = "View",
                    modifier = Modifier.clickable { onView(informationState) },
                    color = colorResource(id = R.color.link_text_color),
                    style = visitBodyStyle.copy(textDecoration = TextDecoration.Underline)
                )
                Spacer(modifier = Modifier.width(16.dp))
            }
        }
    }
}

@Composable
fun AnythingToAdd(anythingToAdd: String)
{
    // An empty note renders nothing, not even the icon.
    if(anythingToAdd.isNotEmpty()){
        Row(modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top){
            Spacer(modifier = Modifier.width(5.dp))
            Image(
                painter = painterResource(id = R.drawable.add_icon),
                contentDescription = "")
            Spacer(modifier = Modifier.width(10.dp))
            Text(anythingToAdd, style = visitBodyStyle)
        }
    }

}
