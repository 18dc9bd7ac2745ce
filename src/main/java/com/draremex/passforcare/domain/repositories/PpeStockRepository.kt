/*
 * Posts user and office PPE stock from their requests with untyped results, and fetches stock as
 * an Either with SyncResult2 on the left and PpeStockResponse on the right.
 */
package com.draremex.passforcare.domain.repositories

import arrow.core.Either
import com.draremex.passforcare.domain.entities.PostOfficePpeStockRequest
import com.draremex.passforcare.domain.entities.PostUserPpeStockRequest
import com.draremex.passforcare.domain.entities.PpeStockResponse

interface PpeStockRepository {
    suspend fun postUserPpeStock(request: PostUserPpeStockRequest): Any
    suspend fun getPpeStock(): Either<SyncResult2, PpeStockResponse>
    suspend fun postOfficePpeStock(request: PostOfficePpeStockRequest): Any
}
