/*
 * Holds one shared composable lambda that draws the body map drawable, centred in a box padded by
 * 2 dp.
 */
package com.draremex.passsystem.ui.screens.task.information.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.R

object TaskInformationBodyMapSingletons {
	/**
	 * Kept in an object, so every caller reuses the same lambda instance.
	 */
	val BodyMapLambda: @Composable () -> Unit = {
		Box(modifier = Modifier.padding(2.dp), contentAlignment = Alignment.Center) {
			// A null contentDescription marks the image as decorative for accessibility services.
			Image(
				painterResource(id = R.drawable.bodymap),
				contentDescription = null,
			)
		}
	}
}
