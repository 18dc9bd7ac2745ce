package com.draremex.passforcare.domain.repositories

/** The logger the domain code takes; Koin provides it as [LoggerRepository]. */
typealias Logger = LoggerRepository
