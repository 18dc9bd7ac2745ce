/*
 * Declares PPE stock calls: one read of stock levels for PpeParams, and two posts, for user stock
 * and for office stock, that both return a PostPpeSuppliesResult.
 */
package com.draremex.passsystem.clean.domain.repository

import com.draremex.passsystem.clean.data.entity.ppe.request.PpeParams
import com.draremex.passsystem.clean.data.entity.ppe.request.OfficePpeStockRequest
import com.draremex.passsystem.clean.data.entity.ppe.request.UserPpeStockRequest
import com.draremex.passsystem.clean.domain.model.ppe.PostPpeSuppliesResult
import com.draremex.passsystem.clean.domain.model.ppe.PpeResult

interface RemotePpeStockRepositoryInterface {
    suspend fun getPpeStockLevelsFromServer(params: PpeParams): PpeResult

    suspend fun postUserPpeStockViaWorkManager(
        request: UserPpeStockRequest,
    ): PostPpeSuppliesResult

    /**
     * The parameter is named params, although it is a request object like request in
     * postUserPpeStockViaWorkManager.
     */
    suspend fun postOfficePpeStockViaWorkManager(
        params: OfficePpeStockRequest,
    ): PostPpeSuppliesResult
}
