package com.draremex.passforcare.domain.usecases.visit

internal sealed class VisitResult {
    data object Success: VisitResult()
    data object Failure: VisitResult()
}
