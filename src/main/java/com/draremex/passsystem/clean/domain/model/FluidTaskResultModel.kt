/*
 * One recorded fluid entry: in and out millilitres with fluid types, daily totals, threshold,
 * outcome and optional reason.
 */
package com.draremex.passsystem.clean.domain.model

data class FluidTaskResultModel(
    val careworkerBid: String,
    val careworkerDisplay: String,
    val dailyOutTotal: Int,
    val inAmountMl: Int,
    val inThreshold: Int,
    val outAmountMl: Int,
    val dailyInTotal: Int,
    val inFluidType: String,
    val outFluidType: String,
    val outcome: String,
    val reason: String?
)
