/*
 * Carries query parameters for fetching one customer's done task records; unlike the
 * BasePostRequest types, it takes a raw authorization string.
 */
package com.draremex.passsystem.clean.data.entity.request

import com.draremex.passsystem.clean.domain.model.TaskType

data class DoneTaskRecordsRequest(val authorization: String,
                                  val officeBid:String,
                                  val customerBid:String,
                                  val taskBid:String?,
                                  val taskType: TaskType?,
                                  val templateBid:String?,
                                  val snomedCode:String?,
                                  val limit:Int,
                                  val from:String?)
