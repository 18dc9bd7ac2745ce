/*
 * Loads the started bookings from the temp booking data source and pairs each with the customer
 * found under its customerBid, returning them as a list in the same order. Any failure becomes a
 * Failure result instead of a partial list.
 */
package com.draremex.passsystem.clean.domain.usecase.booking

import com.draremex.passsystem.clean.core.EmptyParamUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.domain.model.booking.BookingEntity
import com.draremex.passsystem.clean.domain.repository.LocalCustomerRepositoryInterface
import com.draremex.passsystem.datasources.DataSourceTempBooking

class GetStartedBookingUseCaseWithCustomer(
    private val bookingDao: DataSourceTempBooking,
    private val customerRepository: LocalCustomerRepositoryInterface
) :
    EmptyParamUseCase<List<GetStartedBookingUseCaseWithCustomer.UseCaseResult>>() {

    data class UseCaseResult(val booking: BookingEntity, val customer: CustomerEntity)

    override suspend fun run(): Result<List<UseCaseResult>, Exception> {
        return try {
            val bookings = bookingDao.getStartedBooking()
            // One booking with a null customerBid, or whose customer the repository cannot find,
            // throws and discards the whole list; with no started bookings the result is an empty
            // Success.
            val result = bookings.map { booking ->
                val accountId = booking.customerBid
                    ?: throw NullPointerException("Customer bid is null for booking | source: ${booking.source} | sourceId: ${booking.sourceId}")
                UseCaseResult(
                    booking,
                    customerRepository.getCustomer(accountId) ?: throw NullPointerException()
                )
            }
            Result.Success(result)
        } catch (e: Throwable) {
            Result.Failure(e as Exception)
        }
    }
}
