/*
 * Holds parameterless composable lambdas as top-level values, so they can be passed straight into
 * composable slots. Two of them are shimmer placeholders: rounded boxes sized to stand in for a
 * title line, two shorter text lines and a round avatar. Because they take no inputs, the same
 * layout appears wherever they are used. The third lambda simply renders
 * CustomerInfoHeaderDefaultView for previews.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import effects.shimmer

// Loading placeholder for the header's text lines
val placeholderContent: @Composable () -> Unit = @Composable {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(8.dp))
        // The 200 by 25 dp box stands in for the header's main line. The two 100 by 15 dp boxes
        // below stand in for shorter secondary lines, with 8 dp gaps between all of them.
        Box(
            modifier = Modifier
                .width(200.dp)
                .height(25.dp)
                .shimmer(RoundedCornerShape(4.dp))
        )
        Spacer(modifier = Modifier.height(8.dp))
        Box(
            modifier = Modifier
                .width(100.dp)
                .height(15.dp)
                .shimmer(RoundedCornerShape(4.dp))
        )
        Spacer(modifier = Modifier.height(8.dp))
        Box(
            modifier = Modifier
                .width(100.dp)
                .height(15.dp)
                .shimmer(RoundedCornerShape(4.dp))
        )
        Spacer(modifier = Modifier.height(8.dp))
    }
}

// Loading placeholder for the avatar
val avatarPlaceholder: @Composable () -> Unit = @Composable {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A 40 dp corner radius on a 60 dp square is more than half its side, so the shimmering
        // avatar box renders round.
        Box(
            modifier = Modifier
                .width(60.dp)
                .height(60.dp)
                .shimmer(RoundedCornerShape(40.dp))
        )
    }
}

/**
 * Wraps the default header view in a value of the same type as the placeholders, so callers can
 * swap between them.
 */
val infoHeaderPreviewContent: @Composable () -> Unit = @Composable {
    CustomerInfoHeaderDefaultView()
}
