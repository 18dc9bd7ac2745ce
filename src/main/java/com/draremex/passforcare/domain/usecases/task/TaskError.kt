package com.draremex.passforcare.domain.usecases.task

/** Why a task's information could not be put together. */
sealed class TaskError {
    data object TaskMissing : TaskError()
    data object SpecificTaskMissing : TaskError()
    data object CustomerMissing : TaskError()
    data object AdhocTaskPrimaryKeyNotFound : TaskError()
    data object ReasonCodesMissing : TaskError()
}
