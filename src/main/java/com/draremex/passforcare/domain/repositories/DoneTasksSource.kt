package com.draremex.passforcare.domain.repositories

/** Where a list of done tasks came from. */
enum class DoneTasksSource {
    LOCAL,
    REMOTE,
    NONE
}
