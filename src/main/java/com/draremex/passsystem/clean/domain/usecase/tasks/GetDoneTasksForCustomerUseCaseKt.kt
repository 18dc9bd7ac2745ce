/*
 * Converts a done-tasks repository result into task entities and the next-page url. A Right page
 * converts directly. A Left converts only when it is a NoChangeFailure, using its data if that is
 * a page. Any other Left rethrows its exception, or a plain Exception when it has none.
 */
@file:JvmName("GetDoneTasksForCustomerUseCaseKt")

package com.draremex.passsystem.clean.domain.usecase.tasks

import arrow.core.Either
import com.draremex.passforcare.domain.repositories.DoneTasksPage
import com.draremex.passforcare.domain.repositories.SyncResult2
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity

fun Either<SyncResult2, DoneTasksPage>.doneTasksRepositoryResponseToTaskEntities(): Pair<List<TaskEntity>, String?> {
    return when (this) {
        is Either.Right -> this.value.toTaskEntities()
        is Either.Left -> {
            val syncResult: SyncResult2 = this.value

            when (syncResult) {
                is SyncResult2.NoChangeFailure -> (syncResult.data as? DoneTasksPage).toTaskEntities()
                else -> throw syncResult.exception ?: Exception()
            }
        }
    }
}

fun DoneTasksPage?.toTaskEntities(): Pair<List<TaskEntity>, String?> {
    // A null page, null task list or null inner list all give an empty list; a NoChangeFailure
    // whose data is not a DoneTasksPage yields (empty, null).
    val tasks = this?.tasks?.let { dtlr ->
        dtlr.tasks?.map { dto -> dto.task.toTaskEntity() }
    } ?: listOf()

    val nextUrl = this?.nextPageUrl

    return Pair(tasks, nextUrl)
}
