/*
 * Pairs a review text with its ReviewDueEnum category.
 */
package com.draremex.passsystem.clean.domain.model.enums

data class ReviewDue(val text: String, val reviewDueType: ReviewDueEnum)
