/*
 * Stores office and user PPE stock separately. insertStockLevels takes both at once and accepts
 * either as null, while each setter needs non-null stock.
 */
package com.draremex.passsystem.clean.domain.repository

import com.draremex.passsystem.clean.data.entity.ppe.PpeStock
import com.draremex.passsystem.clean.data.entity.ppe.PpeStockLevels

interface LocalPpeStockLevelsV2RepositoryInterface {
    suspend fun insertStockLevels(officePpeStock: PpeStock?, userPpeStock: PpeStock?)
    suspend fun getPpeStockLevels(): PpeStockLevels?
    suspend fun clear()
    suspend fun setOfficePpeStockLevels(officePpeStock: PpeStock)
    suspend fun setUserPpeStockLevels(userPpeStock: PpeStock)
}
