/*
 * Bundles the requesting user, their office and one journal entry to post.
 */
package com.draremex.passforcare.domain.entities

import com.draremex.passforcare.domain.repositories.EntityJournalEntry

data class PostJournalRequest(
    val username: String,
    val userUuid: String,
    val officeBid: String,
    val requestData: EntityJournalEntry)
