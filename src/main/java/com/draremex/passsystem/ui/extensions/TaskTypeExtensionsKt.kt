/*
 * Maps each TaskType to an icon color, a drawable and an accessible circular image. toImage picks
 * a description and passes the type's painter to createImage, which tints the drawable white on a
 * circle filled with toIconColor. Types not listed in the when branches fall back to a grey
 * circle, the tablet drawable and the "Observation task" description.
 */
package com.draremex.passsystem.ui.extensions

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passsystem.R

/**
 * GENERAL and NUTRITION share black, so only their drawables tell them apart.
 */
@Composable
fun TaskType.toIconColor(): Color {
    return when (this) {
        TaskType.GENERAL -> colorResource(id = R.color.black)
        TaskType.MEDICATION -> colorResource(id = R.color.mainColorLight)
        TaskType.HYDRATION -> colorResource(id = R.color.mainYellow)
        TaskType.NUTRITION -> colorResource(id = R.color.black)
        TaskType.OUTCOMES_V2 -> colorResource(id = R.color.accordionFull)
        else -> colorResource(id = R.color.mainLightGrayColor)
    }
}

/**
 * The size is in dp and includes the circle, so the default of 24 draws a 24dp disc.
 */
@Composable
fun TaskType.toImage(size: Int = 24) {
    when (this) {
        TaskType.GENERAL -> {
            createImage(size, this, this.toPainter(), "General task")
        }

        TaskType.MEDICATION -> {
            createImage(size, this, this.toPainter(), "Medication task")
        }

        TaskType.HYDRATION -> {
            createImage(size, this, this.toPainter(), "Hydration tracking task")
        }

        TaskType.NUTRITION -> {
            createImage(size, this, this.toPainter(), "Nutrition task")
        }

        TaskType.OUTCOMES_V2 -> {
            createImage(size, this, this.toPainter(), "Outcome tracking task")
        }

        else -> {
            createImage(size, this, this.toPainter(), "Observation task")
        }
    }
}

/**
 * The description gets ", image" appended, so MEDICATION is read out as "Medication task, image".
 */
@Composable
fun createImage(size: Int, type: TaskType, painter: Painter, description: String) {
    // The white tint replaces the drawable's own colors so the icon contrasts with the colored
    // circle behind it.
    val whiteFilter = ColorFilter.tint(Color.White)

    // The background is applied before the padding, so the circle fills the full size and the icon
    // sits 2dp inside it; a size of 24 leaves a 20dp icon.
    Image(
        painter = painter,
        contentDescription = "$description, image",
        modifier = Modifier
            .size(size.dp)
            .background(type.toIconColor(), CircleShape)
            .padding(2.dp),
        colorFilter = whiteFilter
    )
}

/**
 * The yellow and black drawables lose their own colors once createImage applies its white tint.
 */
@Composable
fun TaskType.toPainter(): Painter {
    return when (this) {
        TaskType.GENERAL -> painterResource(id = R.drawable.user_yellow)
        TaskType.MEDICATION -> painterResource(id = R.drawable.pill)
        TaskType.HYDRATION -> painterResource(id = R.drawable.water_glass)
        TaskType.NUTRITION -> painterResource(id = R.drawable.tv_yellow)
        TaskType.OUTCOMES_V2 -> painterResource(id = R.drawable.checklist)
        else -> {
            painterResource(id = R.drawable.tablet_black)
        }
    }
}
