/*
 * Reads a file from the app's private internal storage, named by params, on the IO dispatcher and
 * returns its lines joined into one string as Result.Success.
 */
package com.draremex.passsystem.clean.domain.usecase.diagnostics

import android.content.Context
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class ReadFileUseCase (
    private val appContext: Context,
):
    UseCase<String, String>() {
    override suspend fun run(params: String): Result<String, Exception> = try {
         val content = withContext(Dispatchers.IO) {
            // Each line is prefixed with a newline, so the result starts with one
            appContext.openFileInput(params).bufferedReader().useLines { lines ->
                lines.fold("") { some, text ->
                    "$some\n$text"
                }
            }
        }

        Result.Success(content)
    } catch (e: Exception) {
        // Any error opening or reading, such as a missing file, comes back as Result.Failure
        // instead of being thrown.
        Result.Failure(e)
    }
}
