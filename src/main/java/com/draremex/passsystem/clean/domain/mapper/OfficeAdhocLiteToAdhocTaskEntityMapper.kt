/*
 * Builds an AdhocTaskEntity from three OfficeAdhocLite fields, filling every other slot with empty
 * strings, nulls, zero, false or body maps extracted from an empty JSON object.
 */
package com.draremex.passsystem.clean.domain.mapper

import com.draremex.passsystem.clean.data.entity.tasks.AdhocTaskEntity
import com.draremex.passsystem.clean.data.mapper.syncv2.OfficeAdhocLite
import org.json.JSONObject

/** Maps an [OfficeAdhocLite] to a minimal [AdhocTaskEntity]. */
class OfficeAdhocLiteToAdhocTaskEntityMapper {
    /**
     * Arguments are positional, so templateBid, type and displayName must stay third, fourth and
     * fifth.
     */
    fun map(from: OfficeAdhocLite): AdhocTaskEntity = AdhocTaskEntity(
        "",
        null,
        from.templateBid,
        from.type,
        from.displayName,
        null,
        null,
        0,
        "",
        false,
        "",
        "",
        "",
        "",
        "",
        false,
        "",
        "",
        "",
        BodyMapsMapper.extractBodyMapsJson(JSONObject("{}")),
        null,
        false
    )
}
