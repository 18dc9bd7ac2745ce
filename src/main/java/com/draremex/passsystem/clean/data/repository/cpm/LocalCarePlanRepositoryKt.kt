/*
 * Converts care plans between DbCareplan and CarePlanEntity by copying the same five fields
 * positionally, so both constructors must keep the same argument order.
 */
@file:JvmName("LocalCarePlanRepositoryKt")

package com.draremex.passsystem.clean.data.repository.cpm

import app.data.DbCareplan
import com.draremex.passsystem.clean.data.entity.cpm.CarePlanEntity

fun DbCareplan.toCarePlanEntity(): CarePlanEntity {
    return CarePlanEntity(this.customerUuid, this.customerBid, this.etag, this.json, this.careplanReviewDate)
}

fun CarePlanEntity.toDbCareplan(): DbCareplan {
    return DbCareplan(this.customerUuid, this.customerBid, this.etag, this.json, this.careplanReviewDate)
}
