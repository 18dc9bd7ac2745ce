package com.draremex.passforcare.domain.repositories

import com.draremex.passforcare.domain.entities.PostJournalRequest

/**
 * Both calls report their outcome as a SyncResult2.
 */
interface JournalRepository {
	suspend fun fetchJournalCategories(): SyncResult2

	suspend fun postJournalEntry(state: Boolean, journalRequest: PostJournalRequest): SyncResult2
}
