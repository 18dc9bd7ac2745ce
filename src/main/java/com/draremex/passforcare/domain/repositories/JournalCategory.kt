package com.draremex.passforcare.domain.repositories

/** Category of a journal entry posted to the office journal. */
enum class JournalCategory {
    BREAK
}
