package com.draremex.passsystem.ui.widgets

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun HorizontalSpacer(width: Dp){
    Spacer(modifier = Modifier.width(width))
}

@Composable
fun VerticalSpacer(height: Dp){
    Spacer(modifier = Modifier.height(height))
}

/** A fixed vertical gap of this height. */
@Composable
@JvmName("dpVerticalSpacer")
fun Dp.verticalSpacer() = verticalSpacer(this)

/** A fixed horizontal gap of this width. */
@Composable
@JvmName("dpHorizontalSpacer")
fun Dp.horizontalSpacer() = horizontalSpacer(this)

@Composable
fun verticalSpacer(height: Dp) = VerticalSpacer(height)

@Composable
fun horizontalSpacer(width: Dp) = HorizontalSpacer(width)

/** A square gap of this many dp, so it spaces along whichever direction the enclosing Row or Column lays out. */
@Composable
fun addSpacer(size: Number, modifier: Modifier = Modifier) = Spacer(modifier = modifier.size(size.toFloat().dp))
