/*
 * Unit tests for GetCustomerListFiltersUseCase that use an in-memory filter repository and a
 * logger that does nothing. Stored positions must resolve to StatusType and TagType values, and a
 * status position past the enum must give Result.Failure.
 */
package com.draremex.passsystem.clean.domain.usecase.customer

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.repository.CustomerFilterRepositoryInterface
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.ui.screens.customer.StatusType
import com.draremex.passsystem.ui.screens.customer.TagType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.lang.reflect.Proxy

class GetCustomerListFiltersUseCaseTest {

    /**
     * Keeps both positions in mutable fields, with reset setting them to 0; the three flags are
     * fixed at birthday true, communications false and location true.
     */
    private class StoredFilters(private var status: Int, private var tag: Int) : CustomerFilterRepositoryInterface {
        override val statusFilterPosition get() = status
        override val tagFilterPosition get() = tag
        override fun setStatusFilterPosition(position: Int) { status = position }
        override fun resetStatusFilterPosition() { status = 0 }
        override var birthdayFilter = true
        override var communicationsFilter = false
        override var locationFilter = true
        override fun setTagFilterPosition(position: Int) { tag = position }
        override fun resetTagFilterPosition() { tag = 0 }
    }

    /**
     * A dynamic proxy whose handler returns null for every call, so nothing is logged; Proxy works
     * only because Logger is an interface.
     */
    private val logger = Proxy.newProxyInstance(
        Logger::class.java.classLoader, arrayOf(Logger::class.java)
    ) { _, _, _ -> null } as Logger

    @Test
    fun storedPositionsSelectTheFilters() = runBlocking {
        // The asserts expect status position 2 to resolve to ASSESSMENT and tag position 1 to
        // DOLS.
        val result = GetCustomerListFiltersUseCase(StoredFilters(2, 1), logger).run()

        val filters = (result as Result.Success).successType
        assertEquals(StatusType.ASSESSMENT, filters.stateFilter)
        assertEquals(TagType.DOLS, filters.tagFilter)
        assertTrue(filters.birthdayFilter)
        assertTrue(filters.isGroupedByLocation)
    }

    @Test
    fun aPositionPastTheFiltersIsAFailure() = runBlocking {
        // With N status entries the valid positions are 0 to N-1, so N is the first position out
        // of range.
        val result = GetCustomerListFiltersUseCase(StoredFilters(StatusType.entries.size, 0), logger).run()

        assertTrue(result is Result.Failure)
    }
}
