package com.draremex.passforcare.domain.repositories

/**
 * Base repository interface.
 */
interface Repository
