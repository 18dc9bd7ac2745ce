package com.draremex.passsystem.clean.presentation.ui

import androidx.compose.runtime.Composable

/**
 * The content of MainActivity's compose view, below the tab container. MainActivity passes it
 * nothing and the tree holds no other use of it, so it draws nothing and takes no room.
 */
@Composable
fun TasksFloatingSeamlessBar() {
}
