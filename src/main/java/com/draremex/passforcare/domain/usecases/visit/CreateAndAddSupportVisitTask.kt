/*
 * Builds a STARTED, IN_PROGRESS task of type VISIT for a customer. Its JSON payload describes the
 * lead visit's id and scheduled window, the careworker and the check-in mode. The task is passed
 * to removeTask, and then taskId is marked done.
 */
package com.draremex.passforcare.domain.usecases.visit

import com.draremex.passforcare.domain.entities.EntityCustomer
import com.draremex.passforcare.domain.entities.Task
import com.draremex.passforcare.domain.entities.TaskCompletionStatus
import com.draremex.passforcare.domain.entities.TaskStatus
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.draremex.passsystem.ui.screens.customer.formatNameParts
import org.joda.time.DateTime
import com.draremex.passforcare.data.utils.ScheduledInfoParser

class CreateAndAddSupportVisitTask(private val repositoryTask: TaskRepository) {

    suspend fun create(visitId: String, taskId: String, title: String, visitTagIn: VisitTagIn, careworkerDisplay: String,
               careworkerBid: String, careworkerId: String, externalId:String?, externalSource:String?, customer: EntityCustomer, scheduledInfoJson: String) {
        // The parse result can be null. Each scheduled time then falls back to the current time on
        // its own.
        val scheduledInfo = ScheduledInfoParser.parse(scheduledInfoJson)

        val careInfo = JsonObject()
        val leadVisitInfo = JsonObject()

        leadVisitInfo.add("id", JsonPrimitive(visitId))
        leadVisitInfo.add("scheduledStart", JsonPrimitive(scheduledInfo?.start ?: DateTime.now().toString()))
        leadVisitInfo.add("scheduledEnd", JsonPrimitive(scheduledInfo?.end ?: DateTime.now().toString()))

        careInfo.add("leadVisitInfo", leadVisitInfo)

        careInfo.addProperty("careworkerDisplay", careworkerDisplay)
        careInfo.addProperty("careworkerBid", careworkerBid)
        careInfo.addProperty("careworkerId", careworkerId)
        // The check-in mode is stored as its enum constant name.
        careInfo.addProperty("checkinMode", visitTagIn.tagInMode.name)

        val resultObject = JsonObject()
        // The payload ends up as
        // {"result":{"leadVisitInfo":{"id","scheduledStart","scheduledEnd"},"careworkerDisplay","careworkerBid","careworkerId","checkinMode"}}.
        resultObject.add("result", careInfo)

        // Both time fields are set to the tag-in time, and a missing building, floor or room
        // becomes an empty string. The arguments are positional, so their order must match Task's
        // constructor.
        val result = Task(taskId, TaskStatus.STARTED, title, visitTagIn.tagInTime, visitTagIn.tagInTime, customer.uuid,
            customer.bid ,formatNameParts(customer.firstName, customer.surname, customer.nickname),
            customer.building ?: "", customer.floor ?: "", customer.room ?: "",
            visitId, TaskType.VISIT, null, TaskCompletionStatus.IN_PROGRESS, null, null, null, null, null, true, externalSource, externalId)

        result.json = resultObject.toString()

        // removeTask receives the task with its JSON already set, and only afterwards is taskId
        // marked done.
        repositoryTask.removeTask(result)
        repositoryTask.setTaskDone(taskId, true)
    }
}
