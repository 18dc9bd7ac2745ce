package com.draremex.passsystem.clean.domain.usecase.booking

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.model.booking.BookingEntity
import com.draremex.passsystem.datasources.DataSourceTempBooking

class GetStartedBookingUseCase(private val bookingDao: DataSourceTempBooking) :
    UseCase<Unit, BookingEntity?, Exception>() {

    override suspend fun run(params: Unit): Result<BookingEntity?, Exception> {
        return try {
            // A null entity is still a Success. Only a thrown exception becomes Failure.
            val bookingEntity = bookingDao.getStartedBooking()
            Result.Success(bookingEntity)
        } catch (exception: Exception) {
            Result.Failure(exception)
        }
    }
}
