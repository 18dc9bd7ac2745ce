/*
 * Maps a domain journal post request to its network model, copying the user and office fields and
 * flattening requestData into JournalData with text values.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.data.models.NetPostJournalEntryRequest
import com.draremex.passforcare.domain.entities.PostJournalRequest

fun PostJournalRequest.toNetRequest(): NetPostJournalEntryRequest{
    return NetPostJournalEntryRequest(
        username = username,
        userUuid = userUuid,
        officeBid = officeBid,
        journalData = with(requestData) {
            // category is sent by its name and both dates by their toString form;
            // RepositoryJournal later finds the local break row using these same strings.
            NetPostJournalEntryRequest.Companion.JournalData(
                category = category.name,
                date = date.toString(),
                createdOverride = createdOverride.toString(),
                itemDetails = itemDetails,
                minRead = minRead,
                minWrite = minWrite,
            )
        }
    )
}
