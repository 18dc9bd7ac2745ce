/*
 * Picks a PostEntityType for a WorkManager job from its tags, falling back to OTHER.
 */
package com.draremex.passforcare.data.datasources

import androidx.work.WorkInfo
import com.draremex.passforcare.domain.entities.PostEntityType

fun WorkInfo.getPostEntityType(): PostEntityType {
    val entityType = this.tags
        .firstNotNullOfOrNull { tag ->
            val parts = TimeTagStringModel.fromTag(tag)
            // Tags that fail parsing, or that parse with no type, are skipped.
            parts?.postEntityType
        }

    return entityType ?: PostEntityType.OTHER
}
