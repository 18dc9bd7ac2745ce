/*
 * Holds optional criteria for a done-task list query, all defaulting to null;
 * createDoneTaskListRequest copies each field into a DoneTaskListRequest.
 */
package com.draremex.passforcare.domain.entities

data class DoneTaskListRequestFilterType(
    val snomedCode: String? = null,
    val taskBid: String? = null,
    val templateBid: String? = null,
    val docTypeBid: String? = null,
    val schema: TaskType? = null,
    val visitBid: String? = null
) {
    /**
     * Each method returns a new filter with exactly one criterion set and the rest null. The
     * result has no builder methods, so calls cannot be chained; setting two criteria needs the
     * constructor or copy().
     */
    class Builder {
        fun snomedCode(snomedCode: String) = DoneTaskListRequestFilterType(snomedCode = snomedCode)
        fun taskBid(taskBid: String) = DoneTaskListRequestFilterType(taskBid = taskBid)
        fun templateBid(templateBid: String) = DoneTaskListRequestFilterType(templateBid = templateBid)
        fun docTypeBid(docTypeBid: String) = DoneTaskListRequestFilterType(docTypeBid = docTypeBid)
        fun schema(schema: TaskType) = DoneTaskListRequestFilterType(schema = schema)
        fun visitBid(visitBid: String) = DoneTaskListRequestFilterType(visitBid = visitBid)
        fun allNull() = DoneTaskListRequestFilterType()
    }

}
