/*
 * Declares one suspend call that posts an AdHocDataItem together with a PostEntityType and returns
 * no result.
 */
package com.draremex.passsystem.clean.domain.repository

import com.draremex.passforcare.domain.entities.PostEntityType
import com.draremex.passsystem.clean.data.entity.request.AdHocDataItem

interface RemoteAdhocRepositoryInterface {
    suspend fun postAdHocTask(adHocPostRequest: AdHocDataItem, postEntityType: PostEntityType)
}
