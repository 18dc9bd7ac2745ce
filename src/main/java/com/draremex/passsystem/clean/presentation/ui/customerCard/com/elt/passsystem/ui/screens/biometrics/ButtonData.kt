package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.biometrics

// Click handler of a button
data class ButtonData(
    val onClick: () -> Unit,
)
