package com.draremex.passsystem.clean.presentation.widget.progressbar

/**
 * Defines the play direction for the dots.
 */
enum class Direction(val value: Int) {
    /**
     * Order matters: LoadingDotsView selects a direction by its position here, not by value.
     */
    RIGHT_TO_LEFT(2), LEFT_TO_RIGHT(1)
}
