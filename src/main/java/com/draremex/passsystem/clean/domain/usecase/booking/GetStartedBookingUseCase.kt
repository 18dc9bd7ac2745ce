/*
 * Looks up the currently started booking in the temporary booking data source, keeping the first
 * one if several come back, and wraps it in a Result. Two extension functions turn that lookup
 * into a yes or no on whether a booking may be started.
 */
package com.draremex.passsystem.clean.domain.usecase.booking

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.model.booking.BookingEntity
import com.draremex.passsystem.datasources.DataSourceTempBooking

class GetStartedBookingUseCase(private val bookingDao: DataSourceTempBooking) :
    UseCase<BookingEntity?, Unit>() {

    override suspend fun run(params: Unit): Result<BookingEntity?, Exception> {
        return try {
            val bookingEntity = bookingDao.getStartedBooking().firstOrNull()
            Result.Success(bookingEntity)
        } catch (exception: Exception) {
            Result.Failure(exception)
        }
    }
}

/**
 * Allows the start when the lookup fails, when nothing is started, or when the started booking has
 * the given id.
 */
internal suspend fun GetStartedBookingUseCase.canStartBooking(bookingId: Long): Boolean {
    val result = run(Unit)
    if (result is Result.Failure) return true
    (result as? Result.Success<BookingEntity?>)?.successType?.let {
        if (it.id != bookingId) return false
    }
    return true
}

/**
 * Allows the start only when no booking is started or when the lookup fails.
 */
internal suspend fun GetStartedBookingUseCase.canStartBooking(): Boolean {
    val result = run(Unit)
    if (result is Result.Failure) return true
    if ((result as Result.Success<BookingEntity?>).successType != null) return false
    return true
}
