/*
 * Logs how the extracted-tasks flow ended, appending the cause's message when there is one, and
 * also reports the cause to diagnostics when it is an IllegalStateException.
 */
package com.draremex.passforcare.data.repositories

import kotlin.jvm.internal.Ref

internal suspend fun RepositoryTask.extractedTasksFlowCompletion(
    cause: Throwable?,
    tag: Ref.ObjectRef<String>
) {
    val message = cause?.let { " | with error: ${it.message ?: it.localizedMessage ?: "no message provided"}" }
        ?: ""
    if (cause is IllegalStateException) {
        dataSourceDiagnostics.logError("getExtractedTasksFlow", cause)
    }
    this.loggerRepository.logError(tag.element, "Flow completed $message")
}
