package com.draremex.passforcare.domain.repositories

import arrow.core.Either
import com.draremex.passforcare.domain.entities.UploadFileRequest
import java.io.File

/** Uploads a file (diagnostics) to the backend. */
interface IRepositoryUploadFile {
    suspend fun upload(file: File, type: Type): Either<SyncResult2, Unit>

    suspend fun post(request: UploadFileRequest): Either<SyncResult2, Unit>

    /** The PS callers' name for post. */
    suspend fun uploadFile(request: UploadFileRequest): Either<SyncResult2, Unit> = post(request)

    enum class Type { ZIP, TEXT }
}
