/*
 * Renders a small circular icon for each TaskType in Compose. toImage chooses a spoken description
 * per type, and createImage draws it. createImage takes the drawable from toPainter and sits it on
 * a circle coloured by toIconColor, tinted white. Each of the three mappers sends unlisted types
 * to the observation branch, so icon, colour and text stay matched. All of them are composables
 * because they read resources.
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
 * Every branch passes the same receiver's toPainter(); only the description text differs between
 * cases.
 */
@Composable
fun TaskType.toImage() {
    when (this) {
        TaskType.GENERAL -> {
            createImage(
                painter = toPainter(),
                contentDescription = "General task"
            )
        }
        TaskType.MEDICATION -> {
            createImage(
                painter = toPainter(),
                contentDescription = "Medication task"
            )
        }
        TaskType.HYDRATION -> {
            createImage(
                painter = toPainter(),
                contentDescription = "Hydration tracking task"
            )
        }
        TaskType.NUTRITION -> {
            createImage(
                painter = toPainter(),
                contentDescription = "Nutrition task"
            )
        }
        TaskType.OUTCOMES_V2 -> {
            createImage(
                painter = toPainter(),
                contentDescription = "Outcome tracking task"
            )
        }
        else -> {
            createImage(
                painter = toPainter(),
                contentDescription = "Observation task"
            )
        }
    }
}

/**
 * The description gains ", image", so MEDICATION is read as "Medication task, image". Modifier
 * order matters: size fixes a 24dp box, the circle background fills it, then 2dp padding leaves a
 * 20dp drawing area inside the circle. The white tint replaces the drawable's own colours.
 */
@Composable
fun TaskType.createImage(painter: Painter, contentDescription: String) {
    Image(
        painter = painter,
        contentDescription = "$contentDescription, image",
        modifier = Modifier
            .size(24.dp)
            .background(color = toIconColor(), shape = CircleShape)
            .padding(2.dp),
        colorFilter = ColorFilter.tint(Color.White)
    )
}

@Composable
fun TaskType.toIconColor(): Color {
    return when (this) {
        TaskType.GENERAL -> {
            colorResource(id = R.color.general_task) // General
        }
        TaskType.MEDICATION -> {
            colorResource(id = R.color.medication_task) // Medication
        }
        TaskType.HYDRATION -> {
            colorResource(id = R.color.hydration_task) // Hydration
        }
        TaskType.NUTRITION -> {
            // NUTRITION reuses the general_task colour, so it differs from GENERAL only by its
            // icon.
            colorResource(id = R.color.general_task) // nutrition
        }
        TaskType.OUTCOMES_V2 -> {
            colorResource(id = R.color.outcome_task) // Outcome v2
        }
        else -> {
            // This covers observation and any other type not listed above.
            colorResource(id = R.color.observation_task) // Observation and default
        }
    }
}

/**
 * Returns a Painter, so callers such as toImage must run inside composition.
 */
@Composable
fun TaskType.toPainter() =
    when (this) {
        TaskType.GENERAL -> painterResource(id = R.drawable.ic_general_flag)
        TaskType.MEDICATION -> painterResource(id = R.drawable.ic_medication_s)
        TaskType.HYDRATION -> painterResource(id = R.drawable.ic_water_glass)
        TaskType.NUTRITION -> painterResource(id = R.drawable.ic_pie)
        TaskType.OUTCOMES_V2 -> painterResource(id = R.drawable.ic_record_v_2)
        else -> painterResource(id = R.drawable.ic_observation_monitor)
    }
