package com.draremex.passsystem.clean.domain.usecase.cpm

/**
 * Exception raised when there is no care plan available for data available
 */
data class NoCarePlanAvailableException(
    private val problem: String
) :  NullPointerException(problem)
