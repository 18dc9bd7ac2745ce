package com.draremex.passsystem.clean.presentation.widget.progressbar.dot

/**
 * Three dots that pulse one after another from right to left.
 */
class RightToLeftDots : DotContainer(listOf(BouncingDot(320), BouncingDot(160), BouncingDot(0)))
