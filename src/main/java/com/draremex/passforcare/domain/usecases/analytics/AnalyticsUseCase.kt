/*
 * Holds a ProcessRepository reference but defines no behaviour of its own.
 */
package com.draremex.passforcare.domain.usecases.analytics

import com.draremex.passforcare.domain.repositories.ProcessRepository

class AnalyticsUseCase(private val repositoryAnalytics: ProcessRepository)
