/*
 * Provides three composable lambdas for a customer info header. One delegates to
 * CustomerInfoHeaderDefaultView, and two draw loading placeholders built from fixed-size boxes
 * decorated with loadingShimmer. The text placeholder stacks one wide bar and two narrow bars with
 * equal gaps, and the image placeholder is a single box. None reads state, so each draws the same
 * layout wherever it is placed.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.ui.extensions.loadingShimmer

object InfoHeaderSingletons {
    val lambda3: @Composable () -> Unit = {
        CustomerInfoHeaderDefaultView()
    }
    // Shimmer placeholders for the header text lines
    val lambda1: @Composable () -> Unit = {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
        ) {
            // Every gap is 8dp, including the ones before the first bar and after the last, so the
            // column is 25 + 15 + 15 + 4 × 8 = 87dp tall.
            Spacer(modifier = Modifier.height(8.dp))
            Box(
                modifier = Modifier
                    .width(200.dp)
                    .height(25.dp)
                    .loadingShimmer(RoundedCornerShape(4.dp))
            )
            Spacer(modifier = Modifier.height(8.dp))
            Box(
                modifier = Modifier
                    .width(100.dp)
                    .height(15.dp)
                    .loadingShimmer(RoundedCornerShape(4.dp))
            )
            Spacer(modifier = Modifier.height(8.dp))
            Box(
                modifier = Modifier
                    .width(100.dp)
                    .height(15.dp)
                    .loadingShimmer(RoundedCornerShape(4.dp))
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
    // Shimmer placeholder for the profile image
    val lambda2: @Composable () -> Unit = {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
        ) {
            // A 40dp corner radius is more than half of the 60dp side, so the corners are clamped
            // and the box is drawn as a circle.
            Box(
                modifier = Modifier
                    .width(60.dp)
                    .height(60.dp)
                    .loadingShimmer(RoundedCornerShape(40.dp)),
            )
        }
    }
}
