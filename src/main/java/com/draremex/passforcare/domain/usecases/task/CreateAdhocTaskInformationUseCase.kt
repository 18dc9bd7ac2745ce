/*
 * Turns a stored ad hoc task definition into a new ready task for one customer. `get` finds the
 * office, loads the customer, merges the customer's and the office's ad hoc task lists and picks
 * the entry with the requested primary key. It then builds a `Task` with a fresh random id and a
 * schema-specific task from `mapTaskToSchema`. It stores the task and the ad hoc task through two
 * injected use cases' repositories and returns both objects. Missing data ends in a `TaskError`,
 * while a failure while mapping or storing is logged and reported as `SpecificTaskMissing`.
 */
package com.draremex.passforcare.domain.usecases.task

import arrow.core.Either
import com.draremex.passforcare.data.SpecificTaskJsonMapper
import com.draremex.passforcare.domain.entities.AdhocTask
import com.draremex.passforcare.domain.entities.EntityBaseSpecificTask
import com.draremex.passforcare.domain.entities.EntityCustomer
import com.draremex.passforcare.domain.entities.EntitySharedTaskInformation
import com.draremex.passforcare.domain.entities.Task
import com.draremex.passforcare.domain.entities.TaskCompletionStatus
import com.draremex.passforcare.domain.entities.TaskStatus
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passforcare.domain.repositories.CarePlanRepository
import com.draremex.passforcare.domain.repositories.ExtractedTask
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.SyncResult2
import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passforcare.domain.repositories.TaskSyncHandler
import com.draremex.passforcare.domain.usecases.tempObservationTask.DeleteTempObservationAdhocTasksUseCase
import com.draremex.passforcare.domain.usecases.tempObservationTask.TempObservationTaskSourceUseCase
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.google.gson.Gson
import org.joda.time.DateTime
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException

class CreateAdhocTaskInformationUseCase(
    private val repositoryLogger: LoggerRepository,
    private val userRepository: LocalUserRepositoryInterface,
    private val customerRepository: CustomerRepository,
    private val repositoryAdhocTask: TaskSyncHandler,
    private val taskJsonMapper: SpecificTaskJsonMapper,
    private val repositoryCarePlan: CarePlanRepository,
    private val gson: Gson,
    private val insertTempObservationTaskUseCase: TempObservationTaskSourceUseCase,
    private val insertTempObservationAdhocTaskUseCase: DeleteTempObservationAdhocTasksUseCase
) {

    /**
     * Returns Left with `CustomerMissing`, `AdhocTaskPrimaryKeyNotFound` or `SpecificTaskMissing`,
     * or Right with the new task. A missing office bid is thrown as a `RuntimeException` instead,
     * because it happens outside the try block.
     */
    suspend fun get(primaryKey: Int, customerBid: String): Either<TaskError, ExtractedTask> {
        val officeBid =
            userRepository.getOfficeBid() ?: throw RuntimeException("No office bid found")

        val customer =
            when (val customerResponse: Either<SyncResult2, EntityCustomer> =
                customerRepository.getCustomer(
                    officeBid,
                    customerBid,
                    true,
                    null
                )) {
                is Either.Right -> {
                    customerResponse.value
                }

                is Either.Left -> {
                    logNonStandardResponse(
                        "customer",
                        customerResponse.value
                    )

                    // Returns early, so neither ad hoc task list is fetched when the customer
                    // cannot be loaded.
                    return Either.Left(TaskError.CustomerMissing)
                }
            }

        val officeAdhocTasks: List<AdhocTask> =
            when (val adhocTasksResponse = repositoryAdhocTask.syncTasks()) {
                is Either.Right -> {
                    adhocTasksResponse.value
                }

                is Either.Left -> {
                    logNonStandardResponse(
                        "office adhoc tasks",
                        adhocTasksResponse.value
                    )

                    // A failed office sync is only logged, and the search then runs over the
                    // customer's own tasks alone.
                    emptyList()
                }
            }

        val adhocTasks: List<AdhocTask> =
            when (val response: Either<SyncResult2, List<AdhocTask>> =
                customerRepository.getAdhocTasks(
                    officeBid,
                    customerBid,
                    true
                )) {
                is Either.Right -> {
                    response.value
                }

                is Either.Left -> {
                    logNonStandardResponse(
                        "adhoc tasks", response.value
                    )

                    emptyList()
                }
            }

        // The customer list comes first, so `find` prefers it. If key 7 exists in both lists, the
        // customer's entry is used.
        val adhocTask: AdhocTask = (adhocTasks + officeAdhocTasks).find { task ->
            task.primaryKey == primaryKey
        } ?: return Either.Left(logAndGetTaskNotInDbError(primaryKey))

        // A new UUID is drawn on every call, so two calls with the same primary key create two
        // separate tasks.
        val taskBid = UUID.randomUUID().toString()
        // `start` and `end` come from two separate `DateTime.now()` calls. A customer with no
        // building, floor or room gets empty strings in those fields.
        val task = Task(
            id = taskBid,
            status = TaskStatus.READY,
            taskDisplay = adhocTask.taskDisplay,
            start = DateTime.now(),
            end = DateTime.now(),
            customerBid = customerBid,
            customerDisplay = "${customer.firstName} ${customer.surname}",
            customerBuilding = customer.building ?: "",
            customerFloor = customer.floor ?: "",
            customerRoom = customer.room ?: "",
            schema = adhocTask.schema,
            careplanInfo = Task.CareplanInfo(adhocTask.careplanVersion, adhocTask.taskBid),
            taskCompletionStatus = TaskCompletionStatus.READY,
            locallyModified = false
        )

        // Mapping, JSON conversion, insertion and saving share one try block. Any exception from
        // them, including `!!` failures and the thrown types in `mapTaskToSchema`, ends at the
        // final `SpecificTaskMissing`.
        try {
            val specificTask = mapTaskToSchema(
                adhocTask = adhocTask,
                customerBid = customerBid
            )

            // The JSON is set before `insertTask`, so the inserted task already carries it.
            task.json = taskJsonMapper.toJson2(specificTask)

            // Inserts through the repository exposed by the injected use case rather than through
            // a repository held by this class.
            insertTempObservationTaskUseCase.taskRepository.insertTask(
                task = task
            )

            insertTempObservationAdhocTaskUseCase.adhocTaskRepository.saveAdhocTask(
                adhocTask = adhocTask,
                entityBid = customerBid
            )

            return Either.Right(
                ExtractedTask(
                    task = task,
                    specificTask = specificTask,
                    taskResult = null
                )
            )
        } catch (exception: CancellationException) {
            // Cancellation is rethrown before the general catch so that coroutine cancellation
            // still propagates instead of being logged as a failure.
            throw exception
        } catch (exception: Exception) {
            repositoryLogger.logException(
                CreateAdhocTaskInformationUseCase::class.java.name,
                exception
            )
        }

        // Reached only after an exception from the try block has been logged.
        return Either.Left(TaskError.SpecificTaskMissing)
    }

    /**
     * Used on the elvis branch of the lookup in `get`. It logs the key that was not found, then
     * returns the error for `get` to wrap in Left.
     */
    private suspend fun logAndGetTaskNotInDbError(primaryKey: Int): TaskError {
        repositoryLogger.logMessage(
            tag = CreateAdhocTaskInformationUseCase::class.java.name,
            message = "$primaryKey not found in db"
        )

        return TaskError.AdhocTaskPrimaryKeyNotFound
    }

    /**
     * Callers pass a label such as "customer" or "adhoc tasks" here, not a bid. The message reads,
     * for example, "Returned NonStandardResponse: <response> for adhoc tasks".
     */
    private suspend fun logNonStandardResponse(
        customerBid: String,
        response: SyncResult2
    ) {
        repositoryLogger.logMessage(
            tag = CreateAdhocTaskInformationUseCase::class.java.name,
            message = "Returned NonStandardResponse: $response for $customerBid"
        )
    }

    /**
     * The `when` over `TaskType` is exhaustive, and every branch that returns a task reuses the
     * same shared information built from the ad hoc task.
     */
    private suspend fun mapTaskToSchema(
        adhocTask: AdhocTask,
        customerBid: String
    ): EntityBaseSpecificTask {
        val sharedInformation = EntitySharedTaskInformation(
            notes = adhocTask.notes,
            requireWitness = adhocTask.requireWitness,
            bodymaps = adhocTask.bodymaps,
            carePlanVersion = adhocTask.careplanVersion
        )

        return when (adhocTask.schema) {
            // GENERAL and NUTRITION produce the same general task, with no template and no legacy
            // body map.
            TaskType.GENERAL, TaskType.NUTRITION -> {

                EntityBaseSpecificTask.EntityGeneralTask(
                    baseTask = sharedInformation,
                    templateBid = null,
                    isLegacyBodyMap = false,
                    taskBid = adhocTask.taskBid
                )
            }

            TaskType.OUTCOMES_V2 -> {
                // The outcome lookup runs only when the ad hoc task has a `taskBid`.
                val outcomeBid: String? = adhocTask.taskBid

                val outcomeMapping: EntityBaseSpecificTask.EntityOutcomeTask.EntityOutcome? =
                    if (outcomeBid != null) {
                        // A missing care plan, missing mappings or an unmatched bid each give null
                        // at this step.
                        val carePlan = repositoryCarePlan.getCarePlan(customerBid)

                        val outcomes =
                            carePlan?.getOutcomeMappings(gson)

                        outcomes?.findOutCome(outcomeBid)
                    } else {
                        null
                    }

                // Uses the single outcome found in the care plan when there is one, and otherwise
                // falls back to the ad hoc task's own outcomes.
                EntityBaseSpecificTask.EntityOutcomeTask(
                    sharedInformation,
                    outcomeList = outcomeMapping?.let { listOf(it) } ?: adhocTask.outcomes
                )
            }
            TaskType.MEDICATION -> {
                // Each field marked with `!!` must be present. A null one throws a
                // `NullPointerException` that `get` turns into `SpecificTaskMissing`, and a
                // missing `twoStepMedication` becomes false.
                EntityBaseSpecificTask.EntityMedicationTask(
                    sharedInformation,
                    adhocTask.controlCategory!!,
                    adhocTask.snomedCode,
                    adhocTask.dosage!!,
                    adhocTask.docTypeBid,
                    supportRequired = adhocTask.supportRequired!!,
                    prn = adhocTask.prn!!,
                    route = adhocTask.route!!,
                    form = adhocTask.form!!,
                    location = adhocTask.location!!,
                    administrationTaskId = adhocTask.administrationTaskId,
                    twoStepMedication = adhocTask.twoStepMedication ?: false
                )
            }

            TaskType.HYDRATION -> {
                EntityBaseSpecificTask.EntityHydrationTask(
                    sharedInformation
                )
            }

            // These eight types all become an observation task that carries only the shared
            // information and the document type bid.
            TaskType.MUST, TaskType.NUTRITIONAL_SCREENING, TaskType.BRADEN_SCALE, TaskType.BOWEL_ASSESSMENT, TaskType.FALLS_RISK_ASSESSMENT_SCREENING, TaskType.WATERLOW_PRESSURE, TaskType.FLUID, TaskType.OBSERVATION -> {
                EntityBaseSpecificTask.EntityObservationTask(
                    sharedInformation,
                    adhocTask.docTypeBid
                )
            }

            // UNKNOWN and VISIT produce no task. Their exceptions reach the catch in `get`.
            TaskType.UNKNOWN -> {
                throw Exception("Task with unknown type)")
            }

            TaskType.VISIT -> {
                throw Exception("Cant treat visit as a task")
            }
        }
    }
}
