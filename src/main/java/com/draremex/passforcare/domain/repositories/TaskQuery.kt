package com.draremex.passforcare.domain.repositories

/** The task filters as the task repository queries take them. */
typealias TaskQuery = EntityTaskFilters
