/*
 * Logs flow failures through a LoggerRepository fetched lazily from Koin on first use.
 * withDefaultErrorHandling re-emits the upstream flow and resubscribes up to retries times,
 * logging a warning for each failure. Once the retries are used up, it logs the exception and
 * completes normally, so collectors stop receiving items without seeing the error.
 */
package com.draremex.passforcare.domain.extensions

import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.SyncResult2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import app.theme.DefaultProvider

private val loggerRepository: Lazy<Any> = lazy(DefaultValueProvider(0))

internal val fallbackLazy = lazy(DefaultProvider(4))

suspend fun logFlowError(sourceTag: String, failure: SyncResult2.GenericFailure) {
	val repository = loggerRepository.value as LoggerRepository
	repository.logInfo(sourceTag, "Error retrieving flow for $sourceTag\nError: ${failure.message}\nException is: ${failure.exception?.message}")
}

fun <T> Flow<T>.withDefaultErrorHandling(retries: Long): Flow<T> {
	val stackTrace = Exception()
			.stackTrace
	// Frame 0 is this function itself, so frame 1 names the calling class, which becomes the log
	// tag.
	val sourceTag = if (stackTrace
					.getOrNull(1)
					?.className != null) stackTrace
			.getOrNull(1)?.className!! else "Flow_withDefaultErrorHandling"
	return flow {
		emitAll(this@withDefaultErrorHandling)
	}
			.retry(retries = retries,
					predicate = {
						(loggerRepository.value as LoggerRepository).logWarning(sourceTag, "Flow $sourceTag failed. Error is: ${it.message} retrying")
						true
					})
			.catch { th ->
				(loggerRepository.value as LoggerRepository).logException(sourceTag, Exception("Flow $sourceTag failed and will not process rest of data. Failed with $th", th))
			}
}
