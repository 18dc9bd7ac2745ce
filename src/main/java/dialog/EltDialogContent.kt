/*
 * Draws a dialog card from EltDialogParams: a title row with an icon, then the message, then the
 * action buttons. Spacers separate the three parts. EltDialogContent passes each EltDialogAction's
 * text and callback through Actions to Button, which turns them into text buttons. Actions lays
 * those buttons out in a row or a column, following the dialog's actionsDirection.
 */
package dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontFamily
import com.draremex.passsystem.ui.dialog.EltDialogActionsDirection
import com.draremex.passsystem.ui.widgets.addSpacer

@Composable
fun EltDialogContent(dialog: EltDialogParams) {
    // The modifier order matters: clip comes before background so the white fill gets rounded
    // corners, and padding comes after background so the 16dp inset sits inside the white area.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White)
            .padding(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Title takes weight 1f, so the icon is pushed to the row's right end at its own size.
            Title(dialog.title)
            // Reads iconId, size and background from dialog.icon; a null background draws as
            // transparent. The icon is tinted white and has no content description, so
            // accessibility services skip it.
            with(dialog.icon) {
                Icon(
                    painter = painterResource(iconId),
                    contentDescription = null,
                    modifier = Modifier
                        .size(size)
                        .clip(RoundedCornerShape(4.dp))
                        .background(background ?: Color.Transparent),
                    tint = Color.White
                )
            }
        }
        addSpacer(24f, Modifier)
        // The 48dp end padding keeps message lines short of the card's right edge.
        Message(dialog.message, Modifier.padding(end = 48.dp))
        addSpacer(24f, Modifier)
        Actions(dialog.actions, dialog.actionsDirection)
    }
}

@Composable
fun RowScope.Title(title: String) {
    Text(
        text = title,
        modifier=Modifier.weight(1f),
        style = TextStyle(
            color = Color.Black,
            fontSize = 18.sp,
            fontWeight = FontWeight.W800,
            fontStyle = FontStyle.Normal,
            fontFamily = FontFamily.SansSerif,
            lineHeight = 24.sp
        )
    )
}

@Composable
fun Message(message: String, modifier: Modifier) {
    Text(
        text = message,
        modifier = modifier,
        style = TextStyle(
            color = Color.Black,
            fontSize = 16.sp,
            fontWeight = FontWeight.W400,
            fontStyle = FontStyle.Normal,
            fontFamily = FontFamily.SansSerif,
            lineHeight = 20.sp
        )
    )
}

@Composable
fun Actions(actions: List<EltDialogAction>, direction: EltDialogActionsDirection) {
    when (direction) {
        EltDialogActionsDirection.HORIZONTAL -> {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                actions.forEach {
                    Button(it.text, it.onClick)
                }
            }
        }

        EltDialogActionsDirection.VERTICAL -> {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // This weighted spacer takes the free width, which pushes the button column to the
                // right edge despite Arrangement.Start.
                Spacer(modifier = Modifier.weight(1f))
                // wrapContentWidth makes the column as wide as its widest button, and End
                // alignment lines the narrower buttons up on the right.
                Column(
                    modifier = Modifier.wrapContentWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                ) {
                    actions.forEach {
                        Button(it.text, it.onClick)
                    }
                }
            }
        }
    }

}

@Composable
fun Button(title:String, onClick: (() -> Unit)?) {
    TextButton(
        onClick = { onClick?.invoke() },
        modifier = Modifier.semantics { contentDescription = title },
    ) {
        Text(
            text = title
        )
    }

}
