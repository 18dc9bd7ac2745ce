package com.draremex.passforcare.domain.entities

/** What every kind of task carries besides its own fields (notes, images, body maps...). */
data class EntitySharedTaskInformation(
    val allowRetry: Boolean? = null,
    val notes: String? = null,
    val requireWitness: Boolean? = null,
    val images: List<EntityTaskImage>? = null,
    val bodymap: String? = null,
    val bodymaps: List<String>? = null,
    val bodymapNotes: Map<String, String>? = null,
    val carePlanVersion: Int? = null,
)
