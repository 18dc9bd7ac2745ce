package com.draremex.passsystem.clean.presentation.widget.progressbar.dot

/**
 * Three dots that pulse one after another from left to right.
 */
class LeftToRightDots : DotContainer(listOf(BouncingDot(0), BouncingDot(160), BouncingDot(320)))
