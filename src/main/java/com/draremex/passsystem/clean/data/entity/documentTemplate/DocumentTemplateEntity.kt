package com.draremex.passsystem.clean.data.entity.documentTemplate

// The stored template is passforcare's DocumentTemplateEntity; callers import it from this package.
typealias DocumentTemplateEntity = com.draremex.passforcare.domain.entities.DocumentTemplateEntity

/**
 * Position of the template with the given bid; 0 when no template matches or it has no position.
 */
fun findPositionByBid(templates: List<DocumentTemplateEntity>, bid: String): Int =
    templates.firstOrNull { it.bid == bid }?.position ?: 0
