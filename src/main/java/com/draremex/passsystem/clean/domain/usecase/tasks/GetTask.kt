/*
 * Loads a task by id, maps it to a task model and bundles it with the office bid and the
 * customer's photo key into a TaskRequiredInformation result. invoke starts the work in a
 * coroutine on the caller's scope and hands the result to a callback. runSync runs the same steps
 * in order and returns the result from a suspend call. Both report a null task model as a Failure.
 */
package com.draremex.passsystem.clean.domain.usecase.tasks

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.mapper.TaskEntityToTaskModelMapper
import com.draremex.passsystem.clean.domain.repository.LocalCustomerRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.shared.application.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GetTask(
    private val taskRepository: LocalTaskRepositoryInterface,
    private val customerRepository: LocalCustomerRepositoryInterface,
    private val localOfficeRepository: LocalOfficeRepositoryInterface,
    private val taskEntityToTaskModelMapper: TaskEntityToTaskModelMapper,
    private val logger: Logger
) {

    operator fun invoke(
        coroutineScope: CoroutineScope,
        taskId: String,
        onResult: (Result<TaskRequiredInformation, Exception>) -> Unit = {}
    ) {
        // Nothing is returned; the outcome only reaches the caller through onResult, whose default
        // ignores it.
        coroutineScope.launch {
            // The office and the task are loaded concurrently
            val deferredOfficeBid = async(Dispatchers.Default) {
                localOfficeRepository.getOfficeBid()
            }

            val deferredTask = async(Dispatchers.Default) {
                taskRepository.getTask(id = taskId)
            }

            // Both jobs are already running, so awaiting the task first does not serialize them;
            // the total wait is the longer of the two loads.
            val taskEntity = deferredTask.await()
            val officeBid = deferredOfficeBid.await()

            // A null entity from the repository leaves taskModel null, which selects the Failure
            // branch below.
            val taskModel = taskEntity?.let {
                logger.d(this::class.java, "taskId: ${it.id}")
                taskEntityToTaskModelMapper.getTask(it)
            }

            logger.d(this::class.java, "Setting task values")

            val result = if (taskModel == null) {
                Result.Failure(Exception("TaskModel could not be created from TaskEntity"))
            } else {
                // This lookup needs customerBid from the mapped model, so it cannot join the
                // concurrent loads. It runs on the launched coroutine's dispatcher rather than on
                // Dispatchers.Default.
                val customerPhotoKey = customerRepository.getPhotoKey(taskModel.customerBid)
                Result.Success(
                    TaskRequiredInformation(
                        task = taskModel,
                        officeBid = officeBid,
                        customerPhotoKey = customerPhotoKey
                    )
                )
            }

            // The callback runs under the scope's own context rather than the context of the async
            // jobs.
            withContext(coroutineScope.coroutineContext) {
                try {
                    onResult(result)
                } catch (e: Exception) {
                    // If onResult throws, it is called a second time with that exception wrapped
                    // in a Failure.
                    onResult(Result.Failure(e))
                }
            }
        }
    }

    /**
     * Office and task are fetched one after the other here. Any exception from the repositories or
     * the mapper is returned as a Failure instead of being thrown.
     */
    suspend fun runSync(taskId: String): Result<TaskRequiredInformation, Exception> {
        return try {
            val officeBid = localOfficeRepository.getOfficeBid()
            val taskEntity = taskRepository.getTask(id = taskId)

            val taskModel = taskEntity?.let {
                logger.d(this::class.java, "taskId: ${it.id}")
                taskEntityToTaskModelMapper.getTask(it)
            }

            logger.d(this::class.java, "Setting task values")

            if (taskModel == null) {
                Result.Failure(Exception("TaskModel could not be created from TaskEntity"))
            } else {
                val customerPhotoKey = customerRepository.getPhotoKey(taskModel.customerBid)
                Result.Success(
                    TaskRequiredInformation(
                        task = taskModel,
                        officeBid = officeBid,
                        customerPhotoKey = customerPhotoKey
                    )
                )
            }
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }
}
