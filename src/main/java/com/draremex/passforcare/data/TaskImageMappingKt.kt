package com.draremex.passforcare.data

import com.draremex.passforcare.data.models.DbTaskImage
import com.draremex.passforcare.domain.entities.EntityTaskImage

/**
 * The full-size URL goes to url and the thumbnail URL to thumbUrl.
 */
fun EntityTaskImage.toDbTaskImage(): DbTaskImage = DbTaskImage(
    id = id,
    notes = notes,
    url = imageUrlFull,
    thumbUrl = imageUrlThumb
)
