package com.draremex.passsystem.ui.screens

/**
 * Pairs a start button's visible label with its accessibility description.
 */
data class StartButtonDisplayText(val buttonText: String, val contentDescription: String)
