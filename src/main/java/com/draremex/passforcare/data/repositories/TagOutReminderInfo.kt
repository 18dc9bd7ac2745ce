/*
 * Callable class whose invocation returns the tag-out reminder info from the repository's tag-in
 * data source.
 */
package com.draremex.passforcare.data.repositories

import kotlinx.coroutines.CoroutineScope

class TagOutReminderInfo (private val repository: RepositoryTagIn ) {


    suspend operator fun invoke(coroutineScope: CoroutineScope) =
        repository.tagInDataSource.getTagOutReminderInfo()

}
