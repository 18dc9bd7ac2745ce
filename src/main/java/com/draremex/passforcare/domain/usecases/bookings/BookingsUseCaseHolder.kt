/*
 * Exposes the sync repository it is given as a public property and adds no behaviour of its own.
 */
package com.draremex.passforcare.domain.usecases.bookings

import com.draremex.passforcare.domain.repositories.SyncRepository

class BookingsUseCaseHolder(val bookingsRepository: SyncRepository)
