/*
 * Turns an ad hoc task's result into a locally stored, completed task record. The triple-based run
 * serializes the optional legacy residential result to a JSON tree. It passes that tree, with the
 * item's upload model and document type bid, to the second run. The second run stamps the current
 * user's careworker fields onto the JSON, wraps a copy of it with task metadata and builds a
 * TaskEntity from the customer found by customer bid. The entity is upserted through the task
 * repository, and exceptions are logged and returned as a Failure instead of being thrown.
 */
package com.draremex.passsystem.clean.domain.usecase.tasks

import app.mapping.DateTimeUtils
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.request.AdHocDataItem
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.domain.model.TaskCompletionStatus
import com.draremex.passsystem.clean.domain.model.TaskStatus
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.upload.OutcomeTrackingUploadModel
import com.draremex.passsystem.clean.domain.model.upload.TaskUploadExtraFields
import com.draremex.passsystem.clean.domain.model.upload.TaskUploadModel
import com.draremex.passsystem.clean.domain.repository.LocalCustomerRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.LegacyResidentialTaskBaseUploadModel
import com.draremex.passsystem.shared.application.Logger
import com.google.gson.Gson
import com.google.gson.JsonElement

class UpdateAdHocTaskResultUseCase(
    private val localUserRepository: LocalUserRepositoryInterface,
    private val taskRepository: LocalTaskRepositoryInterface,
    private val customerRepository: LocalCustomerRepositoryInterface,
    private val gson: Gson,
    private val logger: Logger
) : UseCase<Unit, Triple<AdHocDataItem, LegacyResidentialTaskBaseUploadModel?, String?>>() {

    override suspend fun run(params: Triple<AdHocDataItem, LegacyResidentialTaskBaseUploadModel?, String?>): Result<Unit, Exception> {
        return try {
            val taskUploadModel = params.first.uploadModel
            // When no legacy result is given, the element stays null, so the second run falls back
            // to serializing the upload model itself.
            val taskResultJsonElement = params.second?.let { gson.toJsonTree(it) }
            val docTypeBid = params.third
            run(
                taskUploadModel = taskUploadModel,
                taskResultJsonElement = taskResultJsonElement,
                docTypeBid = docTypeBid
            )
        } catch (e: Exception) {
            // This catch only covers work done before delegating; the second run catches its own
            // exceptions and hands them back as Result values.
            logger.d(this::class.java, e)
            Result.Failure(e)
        }
    }

    suspend fun run(
        taskUploadModel: TaskUploadModel?,
        taskResultJsonElement: JsonElement?,
        docTypeBid: String?
    ): Result<Unit, Exception> {
        return try {
            // The chosen element must be a JSON object, or asJsonObject throws and the catch
            // returns a Failure. If both inputs are null, Gson produces a JSON null, which fails
            // the same way.
            val jsonElement = taskResultJsonElement ?: gson.toJsonTree(taskUploadModel);
            val jsonObject = jsonElement.asJsonObject
            // These fields go into the original element before the copy is made. They therefore
            // appear both at the top level of the stored item and inside its nested result.
            jsonObject.addProperty("careworkerId", localUserRepository.getUserUuid())
            jsonObject.addProperty("careworkerDisplay", localUserRepository.getUserName())
            jsonObject.addProperty("careworkerBid", localUserRepository.getUserBid())

            // Matches on the serialized name, not the enum name; a null model or an unrecognised
            // type string gives UNKNOWN.
            val type = TaskType.values().firstOrNull { it.serializedName == taskUploadModel?.type } ?: TaskType.UNKNOWN
            // A null model or bid looks up the customer with an empty string. If no customer is
            // found, no entity is built and the call fails.
            val customerBid = taskUploadModel?.customerBid ?: ""
            val customerEntity = customerRepository.getCustomer(customerBid)

            var taskEntity: TaskEntity? = null
            // Copy of the result wrapped with task metadata; the original result is nested under "result"
            val itemJsonObject = jsonElement.deepCopy().asJsonObject
            docTypeBid?.also { itemJsonObject.addProperty("docTypeBid", it) }
            itemJsonObject.addProperty("notes", taskUploadModel?.notes)
            itemJsonObject.addProperty("status", "READY")
            // Nesting after the copy keeps the result from containing itself. For example, {"a":1}
            // is stored as the same fields plus notes, "status":"READY" and "result":{"a":1,
            // careworker fields}.
            itemJsonObject.add("result", jsonElement)


            // Inside this block, uuid, bid, names and location fields come from the customer
            // entity. The two type checks are independent, so a model of both types ends with the
            // outcome-tracking entity, because it is assigned last.
            customerEntity?.run {
                if (taskUploadModel is TaskUploadExtraFields) {
                    // Start and end both get the current time. Completion status is looked up by
                    // enum name from the model's status, and defaults to COMPLETE when absent or
                    // unmatched.
                    taskEntity = TaskEntity(
                        id = taskUploadModel.id,
                        bid = taskUploadModel.taskBid,
                        type = type,
                        status = TaskStatus.DONE,
                        taskDisplay = taskUploadModel.displayName ?: "",
                        start = DateTimeUtils.now(),
                        end = DateTimeUtils.now(),
                        completionStatus = TaskCompletionStatus.values()
                            .firstOrNull { it.name == taskUploadModel.status }
                            ?: TaskCompletionStatus.COMPLETE,
                        customerId = uuid,
                        customerBid = bid,
                        customerDisplay = "$firstName $surname",
                        customerBuilding = building ?: "",
                        customerFloor = floor ?: "",
                        customerRoom = room ?: "",
                        null,
                        json = itemJsonObject.toString(),
                        null,
                        null,
                        null,
                    )
                }

                // Unlike the branch above, completion is always COMPLETE, whatever status the
                // model carries.
                if (taskUploadModel is OutcomeTrackingUploadModel) {
                    taskEntity = TaskEntity(
                        id = taskUploadModel.id,
                        bid = taskUploadModel.taskBid,
                        type = type,
                        status = TaskStatus.DONE,
                        taskDisplay = taskUploadModel.displayName ?: "",
                        start = DateTimeUtils.now(),
                        end = DateTimeUtils.now(),
                        completionStatus = TaskCompletionStatus.COMPLETE,
                        customerId = uuid,
                        customerBid = bid,
                        customerDisplay = "$firstName $surname",
                        customerBuilding = building ?: "",
                        customerFloor = floor ?: "",
                        customerRoom = room ?: "",
                        null,
                        json = itemJsonObject.toString(),
                        null,
                        null,
                        null,
                    )
                }
            }
            // The upsert runs only when an entity was built. A missing customer or a model of
            // neither type yields a Failure with an empty Exception, and a repository error is
            // caught below.
            taskEntity?.also { taskRepository.upsertTask(it) }
                ?.run { Result.Success(Unit) }
                ?: Result.Failure(Exception())
        } catch (e: Exception) {
            logger.d(this::class.java, e)
            Result.Failure(e)
        }
    }
}
