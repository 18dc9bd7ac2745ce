package com.draremex.passforcare.domain.repositories

import arrow.core.Either
import com.draremex.passforcare.domain.entities.PostJournalRequest

interface JournalRepository {
	suspend fun recordBreaksEnabled(): Boolean

	suspend fun recordBreak(isBreak: Boolean, request: PostJournalRequest): Either<SyncResult2.GenericFailure, Unit>
}

/** The name the data layer implements it under. */
typealias IRepositoryJournal = JournalRepository
