package com.draremex.passforcare.data

import com.draremex.passforcare.data.models.DbTaskImage
import com.draremex.passforcare.domain.entities.EntityTaskImage

/**
 * The full-size and thumbnail URLs are copied one to one.
 */
fun EntityTaskImage.toDbTaskImage(): DbTaskImage = DbTaskImage(
    id = id,
    notes = notes,
    imageUrlFull = imageUrlFull,
    imageUrlThumb = imageUrlThumb
)
