/*
 * Filters for a done-task list query; only officeBid, customerBid and limit are required, and the
 * rest are nullable.
 */
package com.draremex.passforcare.domain.entities

data class DoneTaskListRequest(val officeBid: String, val customerBid: String,val templateBid: String?,val from:String?,
val limit:Int,val uuid:String?,val  snomedCode:String?,val taskBid:String?,val docTypeBid:String?,val schema:TaskType?,val visitBid:String?)
